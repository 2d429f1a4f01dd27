/*
 * Robolectric test that clicks the forget-password text on the login screen three times against a
 * stub server and checks which clicks start an activity. The first click comes after
 * TestSupport.click moves the clock past the interval, so it starts one. A second click 500 ms
 * later starts none. One more after a further 1000 ms starts one again.
 */
package com.fenrovio.orthok;

import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The woven SingleClickAspect drops a second click on the same view within 1 s. */
@RunWith(RobolectricTestRunner.class)
public class ClickDebounceTest {

    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        SpUtils.setAgreeRule(RuntimeEnvironment.getApplication(), true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void secondClickWithinIntervalIsDropped() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        android.view.View forget = login.findViewById(R.id.tv_forget_password);

        TestSupport.click(forget);
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second click started.
        assertNotNull(shadowOf(login).getNextStartedActivity());

        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        forget.performClick();
        // Only 500 ms of looper time has passed since the first click, which is inside the 1 s
        // window, so this click must start nothing.
        assertNull(shadowOf(login).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        forget.performClick();
        // 1500 ms have now passed since the accepted click, so the window has ended and this click
        // counts again.
        assertNotNull(shadowOf(login).getNextStartedActivity());
    }
}
