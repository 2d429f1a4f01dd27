/*
 * Robolectric tests for the role choice screen, each run against a fresh ClinicServer stub that
 * setUp starts and tearDown shuts down. The screen is reached in two ways: through a password
 * login of a new account, or from the switch row in settings. Each test toggles the two options
 * and checks that the choice reaches both the account record on the server (registerTag) and the
 * local SpUtils role, and which screen comes next. The last test opens the screen on its own and
 * checks that the next button refuses to go on with neither option checked.
 */
package com.fenrovio.orthok.ui;

import android.app.Application;
import android.widget.Checkable;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.RoleSelectActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;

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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The role bound on the server and saved, after login and from settings. */
@RunWith(RobolectricTestRunner.class)
public class RoleSelectActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * findViewById's generic return type does the cast, so the checked state can be read without
     * knowing the concrete view class of the option.
     */
    private static Checkable option(RoleSelectActivity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Reads the role value the stub server holds for the account with this accoId, as a plain int.
     */
    private int registerTag(String accoId) {
        return server.find("accounts", "accoId", accoId).get("registerTag").getAsInt();
    }

    @Test
    public void newAccountChoosesNurseThenMain() throws Exception {
        SpUtils.setAgreeRule(app, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.passwordLogin(login, "13800000003", "newuser123");
        // Login completes asynchronously, so the test waits for the login screen to finish before
        // it looks for the screen that login started.
        TestSupport.waitUntil(login::isFinishing);
        RoleSelectActivity a = TestSupport.next(login, RoleSelectActivity.class);
        // For a new account the doctor option starts checked, so checking nurse must also clear
        // it.
        assertTrue(option(a, R.id.crl_doctor).isChecked());
        click(a.findViewById(R.id.crl_nurse));
        assertFalse(option(a, R.id.crl_doctor).isChecked());
        click(a.findViewById(R.id.bt_next));
        TestSupport.waitUntil(a::isFinishing);
        // The nurse choice is stored as 2, both on the server for account 1003 and in SpUtils. The
        // doctor choice in the next test is stored as 1.
        assertEquals(2, registerTag("1003"));
        assertEquals(2, (int) SpUtils.getRole(app));
        assertStarted(a, MainActivity.class);
    }

    @Test
    public void fromSettingsSwitchesAndCloses() throws Exception {
        // The account is signed in with role 2, so the screen opens with nurse already checked.
        TestSupport.signIn("tk-nurse", "1002", "李护士", 2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.rl_switch));
        RoleSelectActivity a = TestSupport.next(setting, RoleSelectActivity.class);
        assertTrue(option(a, R.id.crl_nurse).isChecked());
        assertFalse(option(a, R.id.crl_doctor).isChecked());
        click(a.findViewById(R.id.crl_doctor));
        assertFalse(option(a, R.id.crl_nurse).isChecked());
        click(a.findViewById(R.id.bt_next));
        // Opened from settings, the screen ends with a toast and closes instead of starting
        // MainActivity, which the null check at the end confirms.
        TestSupport.waitForToast("切换角色成功");
        assertTrue(a.isFinishing());
        assertEquals(1, registerTag("1002"));
        assertEquals(1, (int) SpUtils.getRole(app));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void bothUncheckedIsRefused() {
        RoleSelectActivity a = Robolectric.buildActivity(RoleSelectActivity.class).setup().get();
        // Clicking the checked doctor option clears it and leaves both options unchecked, so the
        // options toggle rather than always keeping one checked.
        click(a.findViewById(R.id.crl_doctor));
        assertFalse(option(a, R.id.crl_doctor).isChecked());
        assertFalse(option(a, R.id.crl_nurse).isChecked());
        click(a.findViewById(R.id.bt_next));
        // With nothing checked, the next button only shows a toast, and the screen stays open.
        assertEquals("请先选择角色，再点击下一步", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
