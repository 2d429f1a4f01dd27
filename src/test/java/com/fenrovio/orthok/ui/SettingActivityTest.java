/*
 * Tests the settings screen for a doctor whose token, account id and role are written straight
 * into SpUtils; no server is started. Logout goes through a confirm dialog. Cancel keeps
 * everything as it was. Confirm clears the token and account id, sets the role to -1 while keeping
 * the agreement flag, starts LoginActivity and finishes the screen. The second test checks the
 * version label, the three rows that open WebCommonActivity with a title and a url ending, and the
 * switch row that opens RoleSelectActivity.
 */
package com.fenrovio.orthok.ui;

import android.app.Application;
import android.content.Intent;

import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.RoleSelectActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    @Before
    public void setUp() {
        SpUtils.setAgreeRule(app, true);
        SpUtils.setToken(app, "tk-doctor");
        SpUtils.setAccountId(app, "1001");
        SpUtils.setRole(app, 1);
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void logoutAsksThenClearsAllButTheAgreement() {
        TestSupport.click(activity.findViewById(com.fenrovio.orthok.R.id.rl_exit));
        // Idling lets the dialog show before its text is read.
        ShadowLooper.idleMainLooper();
        assertTrue(TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要退出登录吗？"));
        TestSupport.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        ShadowLooper.idleMainLooper();
        // After cancel, the token set in setUp is still stored and the screen is still open.
        assertEquals("tk-doctor", SpUtils.getToken(app));
        assertFalse(activity.isFinishing());

        TestSupport.click(activity.findViewById(com.fenrovio.orthok.R.id.rl_exit));
        ShadowLooper.idleMainLooper();
        TestSupport.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SpUtils.getToken(app));
        assertEquals("", SpUtils.getAccountId(app));
        // The role is reset to -1 rather than to an empty value.
        assertEquals(-1, (int) SpUtils.getRole(app));
        assertTrue(SpUtils.getAgreeRule(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsVersionAndOpensPagesAndRoleChoice() {
        // texts() joins view texts with " | ", as the expected strings in the other tests show, so
        // stripping the separator leaves the label's text alone.
        assertEquals("当前版本：1.0.0", TestSupport.texts(activity.findViewById(com.fenrovio.orthok.R.id.tv_now_version)).replace(" | ", ""));
        int[] rows = {com.fenrovio.orthok.R.id.rl_about, com.fenrovio.orthok.R.id.rl_rule, com.fenrovio.orthok.R.id.rl_server};
        String[] titles = {"关于我们", "隐私条款", "用户服务协议"};
        // Index i pairs each row with its expected title and url ending.
        String[] pages = {"/5", "/3", "/4"};
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(activity.findViewById(rows[i]));
            // getNextStartedActivity takes the intent off Robolectric's list, so each pass of the
            // loop sees only the page its own click started.
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebCommonActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(titles[i], page.getStringExtra("title"));
            assertTrue(page.getStringExtra("data").endsWith(pages[i]));
        }
        TestSupport.click(activity.findViewById(com.fenrovio.orthok.R.id.rl_switch));
        Intent role = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoleSelectActivity.class.getName(), role.getComponent().getClassName());
        // SETTING is the from value that the role screen receives when opened from here, the route
        // RoleSelectActivityTest follows through the settings switch row.
        assertEquals(RoleSelectActivity.SETTING, (Integer) role.getIntExtra("from", 0));
    }
}
