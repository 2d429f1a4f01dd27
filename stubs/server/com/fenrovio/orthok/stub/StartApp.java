// The app's start command (not a test): runs the launcher activity under Robolectric, the phone's
// stand-in, against the clinic server's replacement on 127.0.0.1, and prints each screen it reaches.
package com.fenrovio.orthok.stub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartApp.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ClinicServer server = new ClinicServer();
        System.out.println("clinic server replacement on " + server.start());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Follows the screens the launcher hands on to, until one stays open.
            for (int i = 0; intent != null && i < 5; i++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                for (int j = 0; j < 50; j++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
                System.out.println("screen: " + activity.getClass().getSimpleName());
                System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
                    }
                }
                intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
            }
        } finally {
            server.shutdown();
        }
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append('[').append(((TextView) view).getText()).append("] ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
