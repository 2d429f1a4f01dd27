/*
 * Shows API error messages in one shared Toast, replacing its text instead of stacking new toasts;
 * errors with code 05 show nothing.
 */
package com.fenrovio.orthok.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.fenrovio.orthok.net.ApiException;

public class ToastNetUtils {
    private static Toast mToast;

    public static void alert(Context  context, ApiException e) {
        if (e.getCode().equals("05")) {
            return;
        }
        if (mToast == null) {
            // The shared Toast outlives any one screen, so it holds the application context.
            mToast = Toast.makeText(context.getApplicationContext(), e.getDisplayMessage(), Toast.LENGTH_LONG);
            mToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            mToast.setText(e.getDisplayMessage());
            // Only the first toast is long and centred; reused ones are short.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
