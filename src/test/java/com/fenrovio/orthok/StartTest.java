/*
 * Robolectric test of the launch route. The launcher intent must resolve to WelcomeActivity, which
 * finishes during setup. It then starts LoginActivity when no token is saved, or MainActivity when
 * a token, account id and role are saved. A stub server is started before each test and shut down
 * after it.
 */
package com.fenrovio.orthok;

import android.content.Intent;

import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.WelcomeActivity;
import com.fenrovio.orthok.stub.ClinicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes by the saved token. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private WelcomeActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checking the manifest's launcher entry first means a changed launcher fails here, not
        // later in the routing checks.
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
        // setup drives the activity through create, start and resume, and the welcome screen must
        // already be finishing by then.
        assertTrue(controller.get().isFinishing());
        return controller.get();
    }

    @Test
    public void withoutTokenOpensLogin() {
        TestSupport.next(launch(), LoginActivity.class);
    }

    @Test
    public void withTokenOpensMain() {
        // The token, account id and role are all saved before launch, so the route is taken with
        // the full signed-in state in place.
        SpUtils.setToken(RuntimeEnvironment.getApplication(), "tk-doctor");
        SpUtils.setAccountId(RuntimeEnvironment.getApplication(), "1001");
        SpUtils.setRole(RuntimeEnvironment.getApplication(), 1);
        TestSupport.next(launch(), MainActivity.class);
    }
}
