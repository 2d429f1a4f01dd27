/*
 * Static shortcuts to WebCommonActivity.actionActivity. One builds an agreement page URL from a
 * version id; the others pass a URL and title through, optionally with a tenant id.
 */
package com.fenrovio.orthok.ui;

import android.content.Context;

import com.fenrovio.orthok.ui.activity.WebCommonActivity;

public class ViewUtil {
    public static void goCommonWebActivity(Context context, Integer versionId, String title) {
        // A null versionId is written as the text "null" at the end of the URL.
        WebCommonActivity.actionActivity(context, "https://portal.example/wap#/agreement/" + versionId, title);
    }

    public static void goWebActivity(Context context, String data, String title) {
        WebCommonActivity.actionActivity(context, data, title);
    }

    public static void goWebActivity(Context context, String data, String title, Long tenantId) {
        WebCommonActivity.actionActivity(context, data, title, tenantId);
    }
}
