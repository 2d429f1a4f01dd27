/*
 * Retrofit declarations for the app's backend calls, each returning an RxJava Observable of the
 * Response wrapper around its typed payload. Most calls carry a fixed tenantId header of 2, and
 * authenticated ones also pass the session token and accoId as headers. Calls that take tenantId
 * as a Long parameter send the caller's tenant instead. Two static helpers build multipart bodies:
 * one bundles image files with a requestParam text field, the other packs one file with the fields
 * of a PreUploadRes for a call such as upload, whose target URL is given per request.
 */
package com.fenrovio.orthok.data.net;

import com.fenrovio.orthok.data.base.BasePage;
import com.fenrovio.orthok.data.net.req.BandRoleReq;
import com.fenrovio.orthok.data.net.req.ChangePasswordReq;
import com.fenrovio.orthok.data.net.req.CreateTreaReq;
import com.fenrovio.orthok.data.net.req.ForgetPasswordReq;
import com.fenrovio.orthok.data.net.req.GtClientSaveReq;
import com.fenrovio.orthok.data.net.req.LoginReq;
import com.fenrovio.orthok.data.net.req.PreUploadReq;
import com.fenrovio.orthok.data.net.req.ReceptionReq;
import com.fenrovio.orthok.data.net.req.SavePhotoReq;
import com.fenrovio.orthok.data.net.req.SendVCodeReq;
import com.fenrovio.orthok.data.net.req.SetMesReadReq;
import com.fenrovio.orthok.data.net.req.WebAuthReq;
import com.fenrovio.orthok.data.net.res.AccountRes;
import com.fenrovio.orthok.data.net.res.AgreementRes;
import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.CreateTreaRes;
import com.fenrovio.orthok.data.net.res.DoctorAuthRes;
import com.fenrovio.orthok.data.net.res.DownloadRes;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.net.res.MessageRes;
import com.fenrovio.orthok.data.net.res.MsgNumRes;
import com.fenrovio.orthok.data.net.res.PatientCollectRes;
import com.fenrovio.orthok.data.net.res.PatientForNurseRes;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.data.net.res.PreUploadRes;
import com.fenrovio.orthok.data.net.res.QrcodeRes;
import com.fenrovio.orthok.data.net.res.ReceptionRes;
import com.fenrovio.orthok.data.net.res.SelectRoleRes;
import com.fenrovio.orthok.data.net.res.TodayPatientRes;
import com.fenrovio.orthok.data.net.res.VersionRes;
import com.fenrovio.orthok.net.Response;
import com.fenrovio.orthok.util.FileUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /*登录相关*/
    @Headers({"tenantId:2"})
    @POST("web_service/sms/send/app/code")
    Observable<Response<String>> sendVCode(@Body SendVCodeReq sendVCodeReq);

    /**
     * Login sends no token or accoId headers, unlike the account calls that follow it.
     */
    @Headers({"tenantId:2"})
    @POST("account_service/login/app/account")
    Observable<Response<LoginRes>> loginByPhone(@Body LoginReq loginReq);


    @Headers({"tenantId:2"})
    @POST("account_service/account/ok/role")
    Observable<Response<SelectRoleRes>> bandRole(@Header("token")String token,
                                                 @Header("accoId")String accoId,
                                                 @Body BandRoleReq bandRoleReq);


    /**
     * A GET with no query or body: the account is identified only by the token and accoId headers.
     */
    @Headers({"tenantId:2"})
    @GET("account_service/account/ok/detail")
    Observable<Response<AccountRes>> getUserDetail(@Header("token")String token,
                                                 @Header("accoId")String accoId);



    /*
     * @description: 上传面部
     */
    @Headers({"tenantId:2"})
    @POST("account_service/account/ok/picture/save")
    Observable<Response<Object>> savePhoto(@Header("token")String token,
                                             @Header("accoId")String accoId,
                                             @Body SavePhotoReq requestParam);


    /**
     * 忘记密码
     * @param forgetPasswordReq
     * @return
     */
    @Headers({"tenantId:2"})
    @POST("account_service/account/app/forget/password")
    Observable<Response<Object>> forgetPassword(@Body ForgetPasswordReq forgetPasswordReq);


    /*修改密码*/
    @Headers({"tenantId:2"})
    @POST("account_service/account/password/set_up")
    Observable<Response<Object>> changePassword(@Header("token")String token,
                                              @Header("accoId")String accoId,
                                              @Body ChangePasswordReq changePasswordReq);



    /**
     * 获取协议
     * @param agreementType 协议类型
     */
    @Headers({"tenantId:2"})
    @GET("account_service/agreement/detail/{agreementType}")
    Observable<Response<AgreementRes>> getAgreement(@Path("agreementType") Integer agreementType);


    /**
     * 获取授权列表
     */
    @Headers({"tenantId:2"})
    @GET("account_service/authorize/ok_app/list")
    Observable<Response<List<DoctorAuthRes>>> getAuthList(@Header("token")String token,
                                    @Header("accoId")String accoId);


    /**
     * 获取租户列表
     */
    @Headers({"tenantId:2"})
    @GET("account_service/ok_treatment/ok_app/tenant/list")
    Observable<Response<List<AuthTenant>>> getAuthTenantList(@Header("token")String token,
                                                                 @Header("accoId")String accoId);

    /**
     * 推送id与accoid appid绑定
     */
    @Headers({"tenantId:2"})
    @POST("web_service/notify/push/client/save")
    Observable<Response<Object>> saveGtClient(@Header("token")String token,
                                               @Header("accoId")String accoId,
                                              @Body GtClientSaveReq gtClientSaveReq);


    /**
     * 创建预请求
     */
    @POST("sys_service/file/pre_upload")
    Observable<Response<PreUploadRes>> preUpload(@Header("token")String token,
                                                 @Header("accoId")String accoId,
                                                 @Header("tenantId")Long tenantId,
                                                 @Body PreUploadReq preUploadReq);


    /**
     *  上传文件
     */
    @POST()
    Observable<Response<Object>> upload(@Url() String url,
                                  @Body MultipartBody file);




    /**
     * 推送消息列表(全部、未读)
     */
    @Headers({"tenantId:2"})
    @GET("msg_service/msg/message_list")
    Observable<Response<BasePage<MessageRes>>> getMessageList(@Header("token")String token,
                                        @Header("accoId")String accoId,
                                        @Query("pageSize")Integer pageSize,
                                        @Query("pageNum")Integer pageNum);


    /**
     * Same endpoint as getMessageList but with an extra msgState query, and the reply is parsed as
     * MsgNumRes. Retrofit leaves out any query parameter whose argument is null.
     */
    @Headers({"tenantId:2"})
    @GET("msg_service/msg/message_list")
    Observable<Response<MsgNumRes>> getMsgNum(@Header("token")String token,
                                                              @Header("accoId")String accoId,
                                                              @Query("msgState")Integer msgState,
                                                              @Query("pageSize")Integer pageSize,
                                                              @Query("pageNum")Integer pageNum);

    /**
     *  消息标记已读
     */
    @Headers({"tenantId:2"})
    @POST("msg_service/msg/read")
    Observable<Response<Object>> setMsgRead(@Header("token")String token,
                                                 @Header("accoId")String accoId,
                                                 @Body SetMesReadReq setMesReadReq);


    /**
     * 获取最新版本信息
     */
    @GET("userser/serve_version/latest")
    @Headers({"tenantId:2"})
    Observable<Response<VersionRes>> getLatestVersion(@Header("token")String token,
                                                      @Query(value = "serviceId") Integer serviceId);



    /**
     * 授权web登录
     */
    @POST("account_service/oauth")
    Observable<Response<Object>> webAuth(@Header("token")String token,
                                         @Header("accoId")String accoId,
                                         @Header("tenantId")Long tenantId,
                                         @Body WebAuthReq webAuthReq);



    /**
     * 查询下载地址
     */
    @GET("sys_service/file/download")
    Observable<Response<DownloadRes>> getDownloadUrl(@Header("token")String token,
                                                     @Header("accoId")String accoId,
                                                     @Header("tenantId")Long tenantId,
                                                     @Query(value = "fileId") String fileId);




    /**
     * 在接待界面,创建就诊记录
     */
    @POST("form_designer/ok_treatment/ok_app/create")
    Observable<Response<CreateTreaRes>> createTread(@Header("token")String token,
                                                    @Header("accoId")String accoId,
                                                    @Header("tenantId")Long tenantId,
                                                    @Body CreateTreaReq createTreaReq);


    /**
     * The fixed tenantId header stays 2 here. The caller's tenant goes in a tenantId query
     * parameter, which is separate from the header.
     */
    @GET("form_designer/ok_treatment/ok_app/patient/list")
    @Headers({"tenantId:2"})
    Observable<Response<TodayPatientRes>> findTodayPatientList(@Header("token")String token,
                                       @Header("accoId")String accoId,
                                       @Query("tenantId")Long tenantId,
                                       @Query("patientType")Integer patientType);



    /**
     * 获取患者列表
     * @param token
     * @param accoId
     * @param tenantId
     * @param patiPhone
     * @return
     */
    @GET("form_designer/ok_treatment/ok_app/patient/query")
    @Headers({"tenantId:2"})
    Observable<Response<List<PatientRes>>> findPatientList(@Header("token")String token,
                                                           @Header("accoId")String accoId,
                                                           @Query("tenantId")Long tenantId,
                                                           @Query("patiPhone")String patiPhone);


    @GET("form_designer/ok_treatment/ok_app/accept_history/list")
    Observable<Response<List<PatientRes>>> findPatientRecentList(@Header("token")String token,
                                                                   @Header("accoId")String accoId,
                                                                   @Header("tenantId")Long tenantId);


    /**
     * condition is URL-encoded into the query string by Retrofit, and a null argument drops the
     * parameter.
     */
    @GET("form_designer/ok_treatment/ok_app/accept_history/search")
    Observable<Response<List<PatientRes>>> searchPatientList(@Header("token")String token,
                                                          @Header("accoId")String accoId,
                                                          @Header("tenantId")Long tenantId,
                                                          @Query("condition")String condition);



    /**
     * 查看当前的采集任务（护士端查看任务列表）
     */

    @GET("form_designer/ok_treatment/ok_app/nurse/patient_list")
    @Headers({"tenantId:2"})
    Observable<Response<List<PatientForNurseRes>>> findPatientListByNurse(@Header("token")String token,
                                                         @Header("accoId")String accoId,
                                                         @Query("tenantId")Long tenantId,
                                                         @Query("type")Integer type);



    /**
     * 接待
     */

    @POST("form_designer/ok_treatment/ok_app/accept")
    Observable<Response<ReceptionRes>> reception(@Header("token")String token,
                                                         @Header("accoId")String accoId,
                                                         @Header("tenantId")Long tenantId,
                                                   @Body ReceptionReq receptionReq);

    /**
     * 获取二维码
     */

    @GET("form_designer/ok_treatment/ok_app/qrcode")
    Observable<Response<QrcodeRes>> qrcode(@Header("token")String token,
                                             @Header("accoId")String accoId,
                                             @Header("tenantId")Long tenantId,
                                             @Query("patiHospMrno")String patiHospMrno);


    /**
     * Only token, accoId and the fixed tenant header are sent; no tenant or paging parameters are
     * passed.
     */
    @GET("form_designer/ok_treatment/ok_app/collection/list")
    @Headers({"tenantId:2"})
    Observable<Response<List<PatientCollectRes>>> getCollectList(@Header("token")String token,
                                           @Header("accoId")String accoId);


    //下面是helper
    static MultipartBody filesToMultipartBody(List<File> files,String requestParam) {
        // setType(FORM) makes the body multipart/form-data; without it the OkHttp builder defaults
        // to multipart/mixed.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Each file becomes its own part named files, so an empty list yields a body holding only
        // requestParam.
        for (File file : files) {
            RequestBody body = RequestBody.create(MediaType.parse("image/*"),file);
            builder.addFormDataPart("files",file.getName(),body);

        }
        // requestParam is a plain text part added after all the files.
        builder.addFormDataPart("requestParam",requestParam);
        // The builder always has at least the requestParam part here, so build does not reject the
        // body as empty when the file list is empty.
        return builder.build();
    }

    /**
     * Text fields are added first and the file part last, the order a storage POST form expects,
     * so new fields belong before the file part.
     */
    static MultipartBody fileToMultipartBody(File file, PreUploadRes preUploadRes) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The access key id, signature, key and policy are copied unchanged from the PreUploadRes,
        // so they must belong to the same pre-upload as the file being sent.
        builder.addFormDataPart("OSSAccessKeyId", preUploadRes.getOssaccessKeyId());
        builder.addFormDataPart("Signature", preUploadRes.getSignature());
        builder.addFormDataPart("key", preUploadRes.getKey());
        builder.addFormDataPart("policy", preUploadRes.getPolicy());


        // file_id and file_url are sent as additional text fields, also taken from the
        // PreUploadRes.
        builder.addFormDataPart("file_id", preUploadRes.getFileId());
        builder.addFormDataPart("file_url", preUploadRes.getUrl());

        RequestBody body = RequestBody.create(FileUtils.getFileMediaType(file.getPath()),file);
        // The part is named file and carries the local file name as its filename.
        builder.addFormDataPart("file",file.getName(),body);
        return builder.build();
    }
}
