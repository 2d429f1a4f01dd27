/*
 * Tests the patient lists opened from the helper tab: collected patients with tags and
 * pull-to-refresh, recent patients, and search, where each row opens a WebCommonActivity page
 * whose URL holds the patient id followed by /2. setUp signs in, picks the clinic with useTenant,
 * builds MainActivity and keeps the HelperFragment's view. The tests change ClinicServer state
 * mid-test to force a different list, and hold IO work through RxJavaPlugins to control the order
 * of search replies. FlowLinearlayout is also measured directly to check how it cuts a row short.
 */
package com.fenrovio.orthok.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.PatientCollectActivity;
import com.fenrovio.orthok.ui.activity.PatientRecentActivity;
import com.fenrovio.orthok.ui.activity.PatientSearchActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.ui.fragment.HelperFragment;
import com.fenrovio.orthok.ui.view.FlowLinearlayout;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collected patients, and recent and searched patients, from the helper tab. */
@RunWith(RobolectricTestRunner.class)
public class PatientListsTest {

    private ClinicServer server;
    private MainActivity main;
    private View helper;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        TestSupport.useTenant(2, 0); // the clinic chosen on the work station
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rb_helper));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelperFragment) {
                helper = f.getView();
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The texts the rows show, once the list holds count rows. */
    private static String rows(RecyclerView list, int count) throws InterruptedException {
        // The first row must have bound its tv_name, so the texts are read after binding and not
        // from empty rows.
        TestSupport.waitUntil(() -> list.getChildCount() == count && list.getChildAt(0).findViewById(R.id.tv_name) != null);
        return TestSupport.texts(list);
    }

    /** Taps the row and returns the web page URL it opened. */
    private static String tap(Activity activity, RecyclerView list, int row) {
        // Takes one intent off the shadow's started-activity queue per tap.
        TestSupport.click(list.getChildAt(row));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        return web.getStringExtra("data");
    }

    @Test
    public void collectedListWithTagsRefreshesAndOpensDetail() throws Exception {
        TestSupport.click(helper.findViewById(R.id.iv_3));
        PatientCollectActivity collect = TestSupport.next(main, PatientCollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.recycler_view);
        // Each row shows name, gender and age and then its tags, so the first patient contributes
        // five texts and the others four.
        assertEquals("陈一 | 男 | 10岁 | 近视 | 散光 | 李四 | 女 | 11岁 | 角膜塑形镜 | "
                + "周八 | 女 | 10岁 | 复查 | ", rows(list, 3));

        // Removing collectionId takes patient 5004 out of the collected list, so the refresh must
        // replace the rows and leave two.
        server.find("patients", "patiId", "5004").remove("collectionId");
        TestSupport.pull(collect.findViewById(R.id.refresh_layout), 100);
        assertTrue(rows(list, 2).startsWith("陈一 | 男 | 10岁 | 近视 | 散光 | 周八 | "));

        String url = tap(collect, list, 0);
        // The first row opens the collect detail page for patient 5001.
        assertTrue(url, url.contains("/collect/detail/5001/2?"));

        // a row that runs past the edge hides what is cut short and ends in its last child
        FlowLinearlayout row = new FlowLinearlayout(collect);
        for (String text : new String[]{"近视", "散光", "角膜塑形镜", "…"}) {
            TextView tag = new TextView(collect);
            tag.setText(text);
            tag.setMinWidth(100);
            row.addView(tag);
        }
        // A height spec of 0 is UNSPECIFIED mode, so only the width limits the row.
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), 0);
        // Layout runs after measure so that both passes are applied before the texts are read.
        row.layout(0, 0, 300, row.getMeasuredHeight());
        // Only the first tag and the last child are left, so the two middle tags count as cut
        // short.
        assertEquals("近视 | … | ", TestSupport.texts(row));
    }

    @Test
    public void recentAndSearchedPatientsOpenHistory() throws Exception {
        TestSupport.click(helper.findViewById(R.id.iv_4));
        PatientRecentActivity recent = TestSupport.next(main, PatientRecentActivity.class);
        RecyclerView list = recent.findViewById(R.id.recycler_view);
        // Only the first row's position is checked; for the other four patients, being listed is
        // enough.
        String texts = rows(list, 5);
        for (String name : new String[]{"张三", "李四", "王五", "孙七", "周八"}) {
            assertTrue(texts, texts.contains(name + " | "));
        }
        // rows show their name, gender and age
        assertTrue(texts, texts.startsWith("张三 | 男 | 9岁 | "));
        String url = tap(recent, list, 0);
        // The first recent row opens the history page for patient 5003.
        assertTrue(url, url.contains("/history/detail/5003/2?"));

        // The search screen opens from the first child of the title bar's right area.
        TestSupport.click(((ViewGroup) recent.findViewById(R.id.m_bar_ll_right)).getChildAt(0));
        PatientSearchActivity search = TestSupport.next(recent, PatientSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        RecyclerView found = search.findViewById(R.id.rv_patient);
        // Typing alone starts the search, with no button press, and gives one match.
        box.setText("李");
        assertTrue(rows(found, 1).startsWith("李四 | 女 | 11岁 | "));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_list).getVisibility());
        url = tap(search, found, 0);
        assertTrue(url, url.contains("/history/detail/5004/2?"));

        // a row view that showed a name too long for it still shows gender and age once reused
        JsonObject longName = server.find("patients", "patiId", "5005").deepCopy();
        longName.addProperty("patiId", 5009);
        longName.addProperty("patiName", "买买提·艾力·阿不都热合曼·买买提·艾力·阿不都热合曼·买买提·艾力·阿不都热合曼");
        server.state().getAsJsonArray("patients").add(longName);
        box.setText("买买提");
        TestSupport.waitUntil(() -> TestSupport.texts(found).startsWith("买买提"));
        // Searching again reuses the row view for a short name, which must still show gender and
        // age.
        box.setText("李");
        assertTrue(rows(found, 1).startsWith("李四 | 女 | 11岁 | "));

        // No match: the cleared list shows its empty view, even when the earlier key's reply
        // comes after it; cancel brings back the idle panel.
        List<Runnable> requests = new ArrayList<>();
        // Queues the IO work of both searches instead of running it.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        box.setText("李四");
        box.setText("无此人");
        RxJavaPlugins.setIoSchedulerHandler(null);
        // Reversed, so the no-match reply lands first and the earlier key's reply comes after it;
        // the list must stay empty.
        Collections.reverse(requests);
        requests.forEach(Runnable::run);
        // Only the empty view's text is left in the list.
        TestSupport.waitUntil(() -> TestSupport.texts(found).equals("暂无数据 | "));
        TestSupport.click(search.findViewById(R.id.tv_cancel));
        // Cancel clears the search box and shows the add-patient panel again.
        assertEquals(0, box.length());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_add_patient).getVisibility());
    }
}
