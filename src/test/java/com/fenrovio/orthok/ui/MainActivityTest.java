/*
 * Checks that the main screen builds its bottom tabs from the signed-in role and shows exactly one
 * fragment, inside fl_body, for the selected tab. Each test starts a ClinicServer, signs in with a
 * token, account id, name and role number, builds MainActivity through Robolectric, then clicks
 * the tab radio buttons and inspects the fragment manager. Role 1 gets work station, helper and me
 * tabs. Role 2 gets two CheckFragment tabs, told apart by their "type" argument, plus me.
 */
package com.fenrovio.orthok.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.fragment.CheckFragment;
import com.fenrovio.orthok.ui.fragment.HelperFragment;
import com.fenrovio.orthok.ui.fragment.MyFragment;
import com.fenrovio.orthok.ui.fragment.WorkStationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's tabs by role, each showing its fragment. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
        server.shutdown();
    }

    private static void assertTabs(MainActivity main, String tabs) {
        // The expected string lists the tab labels in order, each followed by " | ", as
        // TestSupport.texts renders the group.
        assertEquals(tabs, TestSupport.texts(main.findViewById(R.id.rg_tab)));
    }

    /** The only fragment shown in fl_body. */
    private static Fragment shown(MainActivity main) {
        // Stays null when no fragment is visible, so a caller's instanceof check then fails.
        Fragment found = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails as soon as a second visible fragment turns up, so hidden tabs must really
                // be hidden.
                assertTrue("two fragments shown", found == null);
                found = f;
                // The fragment's root view must sit directly in fl_body; a fragment shown in any
                // other container fails here.
                assertEquals(R.id.fl_body, ((View) f.getView().getParent()).getId());
            }
        }
        return found;
    }

    @Test
    public void doctorHasWorkStationHelperAndMe() {
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTabs(main, "工作站 | 助手 | 我的 | ");
        // Kept so the last step can check that going back to this tab brings back the same
        // instance.
        Fragment station = shown(main);
        assertTrue(station instanceof WorkStationFragment);

        TestSupport.click(main.findViewById(R.id.rb_helper));
        assertTrue(shown(main) instanceof HelperFragment);
        TestSupport.click(main.findViewById(R.id.rb_me));
        assertTrue(shown(main) instanceof MyFragment);
        TestSupport.click(main.findViewById(R.id.rb_work_station));
        // Fragment.equals is identity, so this proves the tab switch reshows the first fragment
        // rather than building a new one.
        assertEquals(station, shown(main));
    }

    @Test
    public void nurseHasOpticianCheckAndMe() {
        TestSupport.signIn("tk-nurse", "1002", "李护士", 2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTabs(main, "验配 | 复查 | 我的 | ");
        Fragment optician = shown(main);
        // The first nurse tab is a CheckFragment with type 1, and the check tab below uses type 2,
        // so one fragment class serves both tabs.
        assertEquals(1, optician.getArguments().getInt("type"));
        assertTrue(optician instanceof CheckFragment);

        TestSupport.click(main.findViewById(R.id.rb_check));
        Fragment check = shown(main);
        assertTrue(check instanceof CheckFragment);
        assertEquals(2, check.getArguments().getInt("type"));
        TestSupport.click(main.findViewById(R.id.rb_me));
        assertTrue(shown(main) instanceof MyFragment);
    }
}
