// Stand-in for the com.igexin.sdk push library (not served by Maven Central): the SDK's entry point.
// Once started and given its message service, it makes this device's client id (kept in the app's
// preferences) and hands it to that GTIntentService, as the SDK does when it comes online.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> service;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        initialized = true;
        handClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.service = service;
        handClientId(context);
    }

    private void handClientId(Context context) {
        if (!initialized || service == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("igexin", Context.MODE_PRIVATE);
        String cid = prefs.getString("cid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", cid).apply();
        }
        context.startService(new Intent(context, service).putExtra(GTIntentService.CLIENT_ID, cid));
    }
}
