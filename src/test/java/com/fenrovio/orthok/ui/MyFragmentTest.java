/*
 * Tests the "me" tab: the profile name, phone and avatar loaded from the ClinicServer, the
 * unread-message badge, the rows that open other screens, and the authorisation list reached from
 * it. setUp gives account 1001 an avatar URL on the running server before signing in, builds
 * MainActivity, switches to the me tab and keeps that fragment's root view in me for both tests.
 * Each click is checked through the next intent the shadow activity recorded.
 */
package com.fenrovio.orthok.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.DoctorAuthActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.MessageActivity;
import com.fenrovio.orthok.ui.activity.MyInformationActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.ui.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab and the authorisations opened from it. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private ClinicServer server;
    private MainActivity main;
    private View me;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The avatar URL uses the server base held in the system property, so the image request
        // goes to the running server.
        server.find("accounts", "accoId", "1001").addProperty("accountImage",
                System.getProperty(ClinicServer.BASE_PROPERTY) + "oss/avatar.png");
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rb_me));
        // The fragment manager also holds the other tabs' fragments, so the me view is picked by
        // type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                me = f.getView();
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Each call takes one intent off the shadow's started-activity queue, so calls must follow the
     * order of the clicks.
     */
    private void opens(View entry, Class<?> type) {
        TestSupport.click(entry);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsProfileBadgeAndOpensEntries() throws Exception {
        TextView name = me.findViewById(R.id.tv_name);
        TestSupport.waitUntil(() -> "王医生".contentEquals(name.getText()));
        assertEquals("13800000001", ((TextView) me.findViewById(R.id.tv_phone)).getText().toString());
        // Glide stores its Request as a tag under glide_custom_view_target_tag on the target view;
        // the tag shows a load was started, not that the image arrived.
        assertTrue(me.findViewById(R.id.iv_photo).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request);
        // The badge sits next to the message icon in the frame that took the icon's place.
        ViewGroup icon = me.findViewById(R.id.iv_message);
        // iv_message resolves to a ViewGroup here: child 0 is the icon that opens messages, child
        // 1 the badge text.
        TextView badge = (TextView) icon.getChildAt(1);
        // The badge count comes from the server's unread messages and can arrive after the
        // profile, so it is waited for separately.
        TestSupport.waitUntil(() -> "4".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        opens(me.findViewById(R.id.rl_setting), SettingActivity.class);
        opens(me.findViewById(R.id.rl_information), MyInformationActivity.class);
        opens(icon.getChildAt(0), MessageActivity.class);
        opens(me.findViewById(R.id.rl_auth), DoctorAuthActivity.class);
    }

    @Test
    public void authorisationsListAndOpenDetail() throws Exception {
        TestSupport.click(me.findViewById(R.id.rl_auth));
        DoctorAuthActivity auth = TestSupport.next(main, DoctorAuthActivity.class);
        RecyclerView list = auth.findViewById(R.id.recycler_view);
        // Waits for two rows and for the first row's tv_title, so the texts are read only after
        // the rows are bound.
        TestSupport.waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.tv_title) != null);
        String texts = TestSupport.texts(list);
        // Each row shows its clinic, the date label and a date; the pattern allows two months per
        // row and any day digits.
        assertTrue(texts, texts.matches("明眸眼科医院 \\| 授权日期： \\| 2024-0[45]-[0-9]+ \\| 晨光视光中心 \\| 授权日期： \\| 2024-0[56]-[0-9]+ \\| "));

        TestSupport.click(list.getChildAt(1));
        Intent web = shadowOf(auth).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("详情", web.getStringExtra("title"));
        // The second row's detail route carries 802 and 3, so the URL is built from that row's own
        // data and not the first one's.
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").contains("/mine/authorize/detail/802/3?"));
    }
}
