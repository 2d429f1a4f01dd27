/*
 * Tests resetting a password by SMS code from the login screen, then logging in with the result.
 * setUp saves agreement to the terms so no terms dialog covers the login screen, taps the
 * forgot-password link and takes the ForgetPasswordActivity it started. The login screen stays
 * open, and the test returns to it once the reset finishes. sendCode requests a code for PHONE and
 * waits for the button to lock; the test then reads the real code from ClinicServer. The fill,
 * passwordLogin and assertStarted helpers are shared with LoginActivityTest.
 */
package com.fenrovio.orthok.ui;

import android.widget.TextView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.ForgetPasswordActivity;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.fenrovio.orthok.TestSupport.click;
import static com.fenrovio.orthok.ui.LoginActivityTest.assertStarted;
import static com.fenrovio.orthok.ui.LoginActivityTest.fill;
import static com.fenrovio.orthok.ui.LoginActivityTest.passwordLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A password reset by SMS code, then login with the new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    /**
     * The seeded doctor account, whose password starts out as "doctor123".
     */
    private static final String PHONE = "13800000001";
    private ClinicServer server;
    private LoginActivity login;
    private ForgetPasswordActivity forget;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // With the terms already accepted, the login screen opens without the rule dialog.
        SpUtils.setAgreeRule(RuntimeEnvironment.getApplication(), true);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_forget_password));
        // TestSupport.next takes the activity the click started so the test can drive it.
        forget = TestSupport.next(login, ForgetPasswordActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void sendCode() throws InterruptedException {
        TextView getCode = forget.findViewById(R.id.tv_get_vcode);
        fill(forget, R.id.et_account, PHONE);
        click(getCode);
        // The code button disables itself once the request succeeds, which is the signal that the
        // server has issued a code.
        TestSupport.waitUntil(() -> !getCode.isEnabled());
        assertNotNull(server.lastCode(PHONE));
    }

    @Test
    public void resetThenNewPasswordLogsIn() throws Exception {
        sendCode();
        // The code is read back from the server, so the reset uses exactly what was sent.
        fill(forget, R.id.et_vcode, server.lastCode(PHONE));
        fill(forget, R.id.et_password, "fresh456");
        click(forget.findViewById(R.id.tv_ok));
        TestSupport.waitForToast("密码设置成功");
        TestSupport.waitUntil(forget::isFinishing);
        // The server must now hold the new password.
        assertEquals("fresh456", server.find("accounts", "accountPhone", PHONE).get("password").getAsString());

        // The original LoginActivity is reused: the old password is refused, then the new one logs
        // in and opens MainActivity.
        passwordLogin(login, PHONE, "doctor123");
        TestSupport.waitForToast("账号或密码错误");
        passwordLogin(login, PHONE, "fresh456");
        TestSupport.waitUntil(login::isFinishing);
        assertStarted(login, MainActivity.class);
    }

    @Test
    public void refusesEmptyFieldsAndWrongCode() throws Exception {
        // With no phone entered, no request is made and a toast asks for the phone first.
        click(forget.findViewById(R.id.tv_get_vcode));
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        sendCode();
        fill(forget, R.id.et_password, "fresh456");
        // The verification code is still empty here, so the empty-fields toast appears without any
        // request.
        click(forget.findViewById(R.id.tv_ok));
        assertEquals("账号、验证码、密码不能为空", ShadowToast.getTextOfLatestToast());
        // Picks whichever of two fixed codes differs from the one the server sent, so the
        // submitted code is certainly wrong.
        fill(forget, R.id.et_vcode, server.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        click(forget.findViewById(R.id.tv_ok));
        TestSupport.waitForToast("验证码错误");
        assertFalse(forget.isFinishing());
        // After a refused code the stored password is unchanged.
        assertEquals("doctor123", server.find("accounts", "accountPhone", PHONE).get("password").getAsString());
    }
}
