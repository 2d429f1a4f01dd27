/*
 * Tests LoginActivity against ClinicServer: the terms dialog, password and SMS-code login, and the
 * update check made on start. open() saves the agreement flag before building the activity, so
 * each test chooses whether the terms dialog appears. fill, assertStarted and passwordLogin are
 * package-static helpers reused by ForgetPasswordActivityTest. Version tests edit the server's
 * "version" state before opening the screen to get the plain, forced or same-version outcome.
 * tearDown resets RxJavaPlugins because one test swaps the IO scheduler.
 */
package com.fenrovio.orthok.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.qmuiteam.qmui.span.QMUITouchableSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.fenrovio.orthok.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service terms, password and code login, update check. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // Resetting clears the IO scheduler handler that sameVersionNoticeOnlyFromSettings
        // installs; otherwise it would carry into later tests.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /**
     * The flag is saved before the activity is built because the screen decides on creation
     * whether to show the terms dialog.
     */
    private LoginActivity open(boolean agreed) {
        SpUtils.setAgreeRule(app, agreed);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Finds the terms dialog as the showing one that contains bt_ok, and returns null when none is
     * showing.
     */
    private static Dialog ruleDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.bt_ok) != null) return d;
        }
        return null;
    }

    static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void assertStarted(Activity from, Class<?> type) {
        // Takes the next started intent off the queue, so each call checks a different start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /** Password login as a user does it: switch to password, fill, tick the rule box, press login. */
    static void passwordLogin(LoginActivity a, String phone, String password) {
        // Clicks the switch only when it is unchecked, so repeated calls do not flip the screen
        // back to code login.
        if (!((CheckBox) a.findViewById(R.id.tv_login_switch)).isChecked()) click(a.findViewById(R.id.tv_login_switch));
        fill(a, R.id.et_account, phone);
        fill(a, R.id.et_password, password);
        ((CheckBox) a.findViewById(R.id.cb_rule)).setChecked(true);
        click(a.findViewById(R.id.bt_login));
    }

    @Test
    public void ruleDialogLinksAndAgreement() {
        LoginActivity a = open(false);
        Dialog dialog = ruleDialog();
        TextView content = dialog.findViewById(R.id.tv_message);
        Spanned text = (Spanned) content.getText();
        // The message has exactly two touchable spans, in text order.
        QMUITouchableSpan[] spans = text.getSpans(0, text.length(), QMUITouchableSpan.class);
        assertEquals(2, spans.length);
        // Each row gives the span's text, the end of the URL it must open, and the page title.
        String[][] pages = {{"《服务协议》", "agreement/4", "用户服务协议"}, {"《隐私条款》", "agreement/3", "隐私条款"}};
        for (int i = 0; i < 2; i++) {
            QMUITouchableSpan span = spans[i];
            assertEquals(pages[i][0], text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
            // Calling onClick on the span directly stands in for tapping the link.
            span.onClick(content);
            Intent web = shadowOf(a).getNextStartedActivity();
            assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("data").endsWith(pages[i][1]));
            assertEquals(pages[i][2], web.getStringExtra("title"));
        }
        click(dialog.findViewById(R.id.bt_ok));
        assertFalse(dialog.isShowing());
        // Agreeing saves the flag, so a second LoginActivity built below shows no dialog.
        assertTrue(SpUtils.getAgreeRule(app));
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(ruleDialog());
    }

    @Test
    public void ruleRefusedClosesScreen() {
        LoginActivity a = open(false);
        click(ruleDialog().findViewById(R.id.bt_cancel));
        // Refusing finishes the screen and leaves the flag unsaved.
        assertTrue(a.isFinishing());
        assertFalse(SpUtils.getAgreeRule(app));
    }

    @Test
    public void passwordLoginSavesAndOpensMain() throws Exception {
        LoginActivity a = open(true);
        passwordLogin(a, "13800000001", "doctor123");
        TestSupport.waitUntil(a::isFinishing);
        // A successful password login saves the token, account id, login bean name and role 1
        // before MainActivity starts.
        assertEquals("tk-doctor", SpUtils.getToken(app));
        assertEquals("1001", SpUtils.getAccountId(app));
        assertEquals("王医生", SpUtils.getLoginBean(app).getName());
        assertEquals(1, (int) SpUtils.getRole(app));
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void loginRefusals() throws Exception {
        LoginActivity a = open(true);
        click(a.findViewById(R.id.tv_get_vcode));
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        fill(a, R.id.et_account, "13800000001");
        // With a phone entered but the rule box unticked, login is refused for the terms first.
        click(a.findViewById(R.id.bt_login));
        assertEquals("请阅读并同意服务协议和隐私条款", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.cb_rule)).setChecked(true);
        click(a.findViewById(R.id.bt_login));
        // The screen opens in code mode, so the empty-field message here names the code.
        assertEquals("账号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        passwordLogin(a, "13800000001", "");
        // An empty password is refused locally, without a request.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        passwordLogin(a, "13800000001", "wrong123");
        TestSupport.waitForToast("账号或密码错误");
        assertFalse(a.isFinishing());
        // A failed login saves nothing; the token stays the empty string.
        assertEquals("", SpUtils.getToken(app));
    }

    @Test
    public void codeLoginCountsDownAndNeedsServerCode() throws Exception {
        LoginActivity a = open(true);
        TextView getCode = a.findViewById(R.id.tv_get_vcode);
        // This phone belongs to the nurse account, which code login turns into token tk-nurse and
        // role 2.
        fill(a, R.id.et_account, "13800000002");
        ((CheckBox) a.findViewById(R.id.cb_rule)).setChecked(true);
        click(getCode);
        // The countdown text replaces the button label once the code request succeeds.
        TestSupport.waitUntil(() -> getCode.getText().toString().startsWith("重新获取"));
        assertFalse(getCode.isEnabled());
        String code = server.lastCode("13800000002");
        // Advancing the main looper clock by 60 seconds runs the countdown to its end, which
        // restores the label and re-enables the button.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // Whichever fixed code differs from the real one is sent first and refused; the real one
        // then logs in.
        fill(a, R.id.et_vcode, code.equals("000000") ? "111111" : "000000");
        click(a.findViewById(R.id.bt_login));
        TestSupport.waitForToast("验证码错误");
        fill(a, R.id.et_vcode, code);
        click(a.findViewById(R.id.bt_login));
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("tk-nurse", SpUtils.getToken(app));
        assertEquals(2, (int) SpUtils.getRole(app));
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        // With the server's default version state the start check shows an update dialog that can
        // be dismissed and has a visible cancel button.
        open(true);
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("1. 新增扫码授权登录\n2. 修复已知问题", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void forcedVersionDialogStaysUntilInstalled() throws Exception {
        // versionForce 1 makes the dialog impossible to cancel and hides its cancel button.
        server.state().getAsJsonObject("version").addProperty("versionForce", 1);
        // nothing is stored at this address, so the download fails
        server.state().getAsJsonObject("version").addProperty("versionDownloadUrl",
                System.getProperty(ClinicServer.BASE_PROPERTY) + "oss/orthok.apk");
        open(true);
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertNotEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Pressing the update button leaves the dialog showing, both at once and after the
        // download fails.
        assertTrue(dialog.isShowing());
        TestSupport.waitForToast("下载失败");
        assertTrue(dialog.isShowing());
    }

    @Test
    public void sameVersionNoticeOnlyFromSettings() throws Exception {
        // With versionCode 1 the test expects no dialog and no toast on start, and a
        // latest-version toast only when the check is asked for from settings.
        server.state().getAsJsonObject("version").addProperty("versionCode", 1);
        // Requests run on the calling thread, so the start's check is answered before the asserts.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        open(true);
        // The trampoline scheduler has already answered the request; idling the main looper
        // delivers the result before the asserts.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The update row runs the same check by hand, and only this path reports that the app is
        // current.
        click(setting.findViewById(R.id.rl_update));
        ShadowLooper.idleMainLooper();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
