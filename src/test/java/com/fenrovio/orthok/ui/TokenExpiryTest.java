/*
 * Checks that an expired-token answer brings the logout dialog only on the screen in front. setUp
 * stores tk-expired, builds a SettingActivity and stops it, then builds a resumed
 * DoctorAuthActivity in front of it. dialog() waits for the front screen to own a showing dialog
 * with the expiry text and checks that the screen behind owns none. owner() matches a dialog to an
 * activity by unwrapping the dialog's context. Both buttons log out: both screens finish, the
 * token and account id are cleared, and the agreement flag is kept. Confirm also starts
 * LoginActivity.
 */
package com.fenrovio.orthok.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.DoctorAuthActivity;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A status 05 answer brings the logout dialog on the front screen only; its buttons log out. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ClinicServer server;
    private ActivityController<SettingActivity> back;
    private ActivityController<DoctorAuthActivity> front;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SpUtils.setAgreeRule(app, true);
        SpUtils.setToken(app, "tk-expired");
        SpUtils.setAccountId(app, "1001");
        // The settings screen is paused and stopped, so only the doctor-auth screen built after it
        // is resumed.
        back = Robolectric.buildActivity(SettingActivity.class).setup().pause().stop();
        front = Robolectric.buildActivity(DoctorAuthActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        back.destroy();
        // The front screen is still resumed, so it is paused and stopped before destroy; the back
        // one is already stopped.
        front.pause().stop().destroy();
        server.shutdown();
    }

    /** The expiry dialog, once it shows: on the front screen and not on the one behind. */
    private View dialog() throws InterruptedException {
        // The dialog follows an asynchronous answer, so the test waits for it. The null check on
        // the back screen then confirms it showed in one place only.
        TestSupport.waitUntil(() -> owner(front.get()) != null);
        assertNull(owner(back.get()));
        View root = owner(front.get()).getWindow().getDecorView();
        assertTrue(TestSupport.texts(root).contains("您的账号在其他地方登录或者已过期，请重新登录"));
        return root;
    }

    private static Dialog owner(Activity activity) {
        // getShownDialogs holds every dialog that has been shown, so isShowing below filters out
        // those already dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context can be a ContextWrapper around the activity, so base contexts are
            // followed until the activity or a non-wrapper is reached.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c == activity && d.isShowing()) {
                return d;
            }
        }
        // Returns null when no showing dialog leads back to this activity.
        return null;
    }

    private void assertLoggedOut() {
        ShadowLooper.idleMainLooper();
        // The stopped screen behind finishes too, not just the one that showed the dialog.
        assertTrue(back.get().isFinishing());
        assertTrue(front.get().isFinishing());
        assertEquals("", SpUtils.getToken(app));
        assertEquals("", SpUtils.getAccountId(app));
        assertTrue(SpUtils.getAgreeRule(app));
    }

    @Test
    public void confirmLogsOutToLogin() throws Exception {
        TestSupport.byText(dialog(), "确定").performClick();
        assertLoggedOut();
        Intent login = shadowOf(front.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void cancelLogsOutToo() throws Exception {
        TestSupport.byText(dialog(), "取消").performClick();
        assertLoggedOut();
    }
}
