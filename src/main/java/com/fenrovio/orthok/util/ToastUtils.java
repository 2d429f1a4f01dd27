package com.fenrovio.orthok.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class ToastUtils {

    public static void alert(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The view only names the screen the message belongs to; it is shown as a Toast as well.
     */
    public static void alert(Context context, String text, View view) {
        // view is ignored, so this call behaves exactly like alert(context, text): a short Toast.
        alert(context, text);
    }
}
