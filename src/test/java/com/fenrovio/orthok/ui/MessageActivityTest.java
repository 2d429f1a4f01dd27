/*
 * Exercises the message list against the ClinicServer: a first page of ten, load-more by pulling
 * up at the bottom, refresh by pulling down at the top, and a tap that opens a WebCommonActivity
 * page and marks the message read. The read flag is checked both on screen and in the server's
 * stored state. It then stops the server and checks that a failed load-more and a failed refresh
 * each show one toast and leave the refresh indicator hidden.
 */
package com.fenrovio.orthok.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MessageActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.ui.adapter.MessageAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message list. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private ClinicServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pagesRefreshAndTapMarksRead() throws Exception {
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        View refresh = activity.findViewById(R.id.refresh_layout);
        // Waits for both the ten items and laid-out children, since later steps scroll and read
        // child views.
        TestSupport.waitUntil(() -> adapter.getData().size() == 10 && list.getChildCount() > 0);

        // Load-more needs the list at its end: scroll to the last of the ten and wait until it
        // cannot scroll further down before pulling up.
        list.scrollToPosition(9);
        TestSupport.waitUntil(() -> !list.canScrollVertically(1));
        TestSupport.pull(refresh, -100);
        // The second page is appended, not swapped in: twelve items with ids running from 1 at the
        // top to 12 at the bottom.
        TestSupport.waitUntil(() -> adapter.getData().size() == 12);
        assertEquals("1", adapter.getData().get(0).getMsgId());
        assertEquals("12", adapter.getData().get(11).getMsgId());

        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> !list.canScrollVertically(-1));
        // A pull down at the top refreshes, replacing the twelve items with a fresh first page of
        // ten.
        TestSupport.pull(refresh, 100);
        TestSupport.waitUntil(() -> adapter.getData().size() == 10);

        View first = list.getChildAt(0);
        // A visible iv_read on the first row marks it as unread before the tap.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_read).getVisibility());
        TestSupport.click(first);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("邀请消息", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").contains("/mine/authorize/detail/1/2?"));
        // Both sides must change: the row hides its unread mark and the server's message 1 has
        // msgRead set to 1.
        TestSupport.waitUntil(() -> list.getChildAt(0).findViewById(R.id.iv_read).getVisibility() != View.VISIBLE
                && server.find("messages", "msgId", "1").get("msgRead").getAsInt() == 1);

        // With the server gone, a failed load-more and a failed refresh still end their spinners.
        server.shutdown();
        // Baseline count, so each failed request below must add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        list.scrollToPosition(9);
        TestSupport.waitUntil(() -> !list.canScrollVertically(1));
        TestSupport.pull(refresh, -100);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        list.scrollToPosition(0);
        TestSupport.waitUntil(() -> !list.canScrollVertically(-1));
        TestSupport.pull(refresh, 100);
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The refresh layout's second child must be GONE after both failures, so no indicator is
        // left spinning.
        assertEquals(View.GONE, ((ViewGroup) refresh).getChildAt(1).getVisibility());
    }
}
