/*
 * Keeps the signed-in session in Android shared preferences through two helpers. Whole objects go
 * through PreferencesForObject: the login response under "login" and the tenant under "tenant".
 * The token, account id, role and service-agreement flag go through PreferencesUtils, each under
 * its own string key. Each getter returns a fixed default when nothing is stored, and the two
 * object getters also fall back to null when reading fails. The tenant id and the personal-login
 * value are read off the stored tenant object rather than kept as separate keys. clearAll is the
 * logout path and rewrites the agreement flag after clearing.
 */
package com.fenrovio.orthok.data.sharePre;

import android.content.Context;

import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.garlarel.common.util.sp.PreferencesForObject;
import com.garlarel.common.util.sp.PreferencesUtils;

/**
 * sp工具类
 */

public class SpUtils {

    /**
     * 保存登录返回信息
     * @param mContext
     * @param loginResultBean
     */
    public static void setLoginBean(Context mContext, LoginRes loginResultBean){
        PreferencesForObject instance= new PreferencesForObject(mContext);
        instance.setObject("login", loginResultBean);
    }

    /**
     * 获取登录返回的信息
     * @param mContext
     * @return
     */
    public static LoginRes getLoginBean(Context mContext){
        // Any exception while reading or converting the stored object is caught and turned into
        // null, so callers must treat null as both "never saved" and "unreadable".
        try {
            return new PreferencesForObject(mContext).getObject("login", LoginRes.class);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * 保存token
     * @param mContext
     * @param token
     */
    public static void setToken(Context mContext, String token){
        PreferencesUtils.setStringPreferences(mContext, "token", token);
    }

    /**
     * 获取token
     * @param mContext
     * @return
     */
    public static String getToken(Context mContext){
        // An empty string, not null, means no token has been saved.
        return PreferencesUtils.getStringPreference(mContext, "token", "");
    }

    /**
     * 保存用户唯一id
     * @param mContext
     * @param AccountId
     */
    public static void setAccountId(Context mContext, String AccountId){
        PreferencesUtils.setStringPreferences(mContext, "accountId", AccountId);
    }

    /**
     * 获取用户唯一id
     * @param mContext
     * @return
     */
    public static String getAccountId(Context mContext){
        return PreferencesUtils.getStringPreference(mContext, "accountId", "");
    }

    /**
     * 获取租户id
     * @param mContext
     * @return
     */
    public static Long getTenant(Context mContext){
        AuthTenant bean = getTenantBean(mContext);
        // With no readable tenant object the result is 0L; otherwise the value comes straight from
        // the stored tenant.
        if(bean == null){
            return 0L;
        }else{
            return bean.getTenaId();
        }
    }

    /**
     * 是否是个人登录
     * @param mContext
     * @return
     */
    public static int getIsPersonTenant(Context mContext){
        AuthTenant bean = getTenantBean(mContext);
        // With no stored tenant the result is 1, the same value a tenant whose getIsDoctor returns
        // 1 would give, so callers cannot tell the two cases apart.
        if(bean == null){
            return 1;
        }else{
            return bean.getIsDoctor();
        }
    }

    /**
     * 保存角色id
     */
    public static void setRole(Context mContext, Integer roleId){
        PreferencesUtils.setIntPreference(mContext, "role", roleId);
    }

    /**
     * 获取角色id
     */
    public static Integer getRole(Context mContext){
        // -1 is returned when no role was saved.
        return PreferencesUtils.getIntPreference(mContext, "role", -1);
    }

    /**
     * 保存是否同意服务协议
     */
    public static void setAgreeRule(Context mContext, boolean AgreeRule){
        PreferencesUtils.setBooleanPreference(mContext, "agreeRule", AgreeRule);
    }

    /**
     * 获取是否同意服务协议
     */
    public static boolean getAgreeRule(Context mContext){
        // Defaults to false, so agreement reads as not given until setAgreeRule(true) has run.
        return PreferencesUtils.getBooleanPreference(mContext, "agreeRule", false);
    }

    /**
     * 存储租户信息
     * @param mContext
     * @param tenantBean
     */
    public static void setTenantBean(Context mContext, AuthTenant tenantBean){
        PreferencesForObject instance= new PreferencesForObject(mContext);
        instance.setObject("tenant", tenantBean);
    }

    /**
     * 获取租户信息
     * @param mContext
     * @return
     */
    public static AuthTenant getTenantBean(Context mContext){
        try {
            // Same rule as getLoginBean: a missing or unreadable tenant both come back as null,
            // which getTenant and getIsPersonTenant turn into their defaults.
            return new PreferencesForObject(mContext).getObject("tenant", AuthTenant.class);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * 退出清空sp，并保留已同意服务协议
     */
    public static void clearAll(Context mContext){
        // Clearing must come before setAgreeRule, because in the reverse order the clear would
        // erase the flag too. The flag is always rewritten as true, whatever it held before.
        PreferencesUtils.clear(mContext);
        setAgreeRule(mContext, true);
    }
}
