package com.fenrovio.orthok.common;

/**
 *
 * @description: 一些常用的字符串常量保存
 */
public class Cont {

    //Api地址（正式）
    public static final String APP_URL_BASE = "https://api.clinic-app.example/api/";
    public static final String WEB_URL_BASE = "https://web.clinic-app.example";



    /**
     * Callers should use these getters instead of the fields, so the base address is chosen in one
     * place: the system property "orthok.api.base" (runs and tests) overrides APP_URL_BASE.
     */
    public static String getApiBaseUrl(){
        return System.getProperty("orthok.api.base", APP_URL_BASE);
    }

    public static String getWebBaseUrl(){
        return WEB_URL_BASE;
    }


    /**
     * Path fragments below are joined to getWebBaseUrl(); some use "wap#/" and others "wap/#/",
     * and each must be kept exactly as the web routes expect.
     */
    public static final String WEB_HOME = "/wap/#/login";

    //隐私政策
    public static final String WEB_URL_PRIVACY_RULE = "wap#/agreement/3";

    //用户服务协议
    public static final String WEB_URL_SERVER_RULE = "wap#/agreement/4";

    //关于我们
    public static final String WEB_URL_ABOUT_US= "wap#/agreement/5";

    //授权详情
    public static final String WEB_URL_AUTHORIZE= "wap#/mine/authorize/detail/";

    //换签名
    public static final String WEB_URL_CHANGE_SIGN = "wap#/mine/editsignature";

    //建档
    public static final String WEB_URL_ADD_PATIENT = "wap/#/patientwap/buildarchive";

    //改名称
    public static final String WEB_URL_CHANGE_NAME = "wap#/mine/editname";

    //授权列表
    public static final String WEB_URL_AUTHORIZE_list = "wap#/mine/authorize";


    //患者详情
    public static final String WEB_URL_PATIENT_HISTORY = "wap/#/history/detail/";

    //就诊详情
    public static final String WEB_URL_TREAD_DETAIL = "wap/#/reception/detail/%s/%s/%s/%s/%s/%s/%s";

    //就诊详情(护士)
    public static final String WEB_URL_TREAD_DETAIL_FOR_NURSE = "wap/#/assistance/detail/%s/%s/%s/%s";

    ///患者采集详情
    public static final String PATIENT_COLLECT_DETAIL = "wap#/collect/detail/";



}
