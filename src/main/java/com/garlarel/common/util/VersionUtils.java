/*
 * Reads the app's own versionName from the package manager; any exception there yields an empty
 * string.
 */
package com.garlarel.common.util;

import android.content.Context;

public class VersionUtils {

    public static String getNowVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
