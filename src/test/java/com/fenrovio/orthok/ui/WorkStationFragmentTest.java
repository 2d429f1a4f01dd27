/*
 * Tests the doctor's work station fragment inside MainActivity, signed in as 1001 against a stub
 * server. The header shows the doctor's or the clinic's name and opens a sheet for picking a
 * tenant. ll_tab holds four tabs with counts. Each page is a child fragment tagged "f" plus its
 * index, and rows() reads its RecyclerView. Tapping a row works in one of three ways: a patient
 * without a process asks SelectProcessActivity for a type, one with a process is received at once
 * (treaState 2 on the server), and one already received opens the detail page directly. The detail
 * page is WebCommonActivity, checked by assertDetail.
 */
package com.fenrovio.orthok.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.AddPatientActivity;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.MyInformationActivity;
import com.fenrovio.orthok.ui.activity.SelectProcessActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.ui.fragment.WorkStationFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor's work station (clinic picker, four patient pages with counts, tap to receive). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // room for every row of a page
public class WorkStationFragmentTest {

    private ClinicServer server;
    private MainActivity main;
    private WorkStationFragment station;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
        server.shutdown();
    }

    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The work station is the first fragment in MainActivity's fragment manager.
        station = (WorkStationFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private String tabs() {
        return TestSupport.texts(station.getView().findViewById(R.id.ll_tab));
    }

    private String name() {
        return ((TextView) station.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    /** The list of page i (type i + 1). */
    private RecyclerView list(int i) {
        Fragment page = station.getChildFragmentManager().findFragmentByTag("f" + i);
        // Gives null for a page not yet created or without a view; rows() then returns an empty
        // list.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
    }

    /** The texts of each row on page i. */
    private List<String> rows(int i) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = list(i);
        // Reads laid-out child views, not adapter items, so only rows on screen are counted; hence
        // the tall screen qualifier on the class.
        for (int r = 0; list != null && r < list.getChildCount(); r++) {
            rows.add(TestSupport.texts(list.getChildAt(r)));
        }
        return rows;
    }

    private void showPage(int i) {
        TestSupport.click(((ViewGroup) station.getView().findViewById(R.id.ll_tab)).getChildAt(i));
        // Advancing the looper by a second lets the tab switch settle and the page start loading.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void tapRow(int page, int row) {
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the row must be
        // on screen.
        TestSupport.click(list(page).findViewHolderForAdapterPosition(row).itemView);
    }

    @Test
    public void pagesListTheChosenTenantsPatientsWithCounts() throws Exception {
        open();
        // no stored tenant: the first one (personal, under the doctor's name)
        TestSupport.waitUntil(() -> tabs().equals("待造访(1) | 已造访(1) | 新增(0) | 复查完成(0) | ")
                && rows(0).size() == 1 && rows(0).get(0).startsWith("吴九"));
        assertEquals("王医生", name());
        // With no tenant stored, tenant 1 is chosen and saved, and the header shows the doctor's
        // name.
        assertEquals(1L, (long) SpUtils.getTenant(main));

        // renamed on the 姓名修改 page: my information reloads the profile, the header follows
        server.find("accounts", "accoId", "1001").addProperty("accountName", "王明");
        Robolectric.buildActivity(MyInformationActivity.class).setup();
        TestSupport.waitUntil(() -> name().equals("王明"));

        TestSupport.click(station.getView().findViewById(R.id.tv_name));
        ShadowLooper.idleMainLooper();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sheet lists the doctor's name first and then the two clinics. Picking the first
        // clinic stores tenant 2, and the header switches to that clinic's name.
        assertTrue(TestSupport.texts(sheet).contains("王明 | 明眸眼科医院 | 晨光视光中心"));
        TestSupport.clickText(sheet, "明眸眼科医院");
        TestSupport.waitUntil(() -> tabs().equals("待造访(2) | 已造访(2) | 新增(2) | 复查完成(2) | ")
                && rows(0).size() == 2 && rows(0).get(0).startsWith("陈一"));
        assertEquals("明眸眼科医院", name());
        assertEquals(2L, (long) SpUtils.getTenant(main));

        // Index 3 is the fourth tab.
        showPage(3);
        TestSupport.waitUntil(() -> rows(3).size() == 2);
        assertTrue(rows(3).get(0).startsWith("孙七"));
        assertTrue(rows(3).get(1).startsWith("周八"));

        TestSupport.click(station.getView().findViewById(R.id.iv_add_patient));
        assertEquals(AddPatientActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rowsShowBadgesByState() throws Exception {
        TestSupport.useTenant(2, 0);
        open();
        TestSupport.waitUntil(() -> rows(0).size() == 2);
        // linkType 0 on an open treatment: no badge; attendState 1: try count and "to assess"
        assertEquals(Arrays.asList("陈一 | 男 | 10岁 | ", "刘二 | 女 | 12岁 | 第1次试戴 | 待评估 | "), rows(0));
        showPage(1);
        TestSupport.waitUntil(() -> rows(1).size() == 2);
        assertEquals("张三 | 男 | 9岁 | 第2次试戴 | 已评估 | ", rows(1).get(0));
        // The fitting date depends on the data at run time, so only its shape is matched.
        assertTrue(rows(1).get(1), rows(1).get(1).matches("李四 \\| 女 \\| 11岁 \\| 取镜 \\| 验配日期：\\d{4}-\\d\\d-\\d\\d \\| "));
        showPage(2);
        TestSupport.waitUntil(() -> rows(2).size() == 2);
        assertEquals(Arrays.asList("王五 | 男 | 8岁 | 新验配 | ", "赵六 | 女 | 13岁 | "), rows(2));
        showPage(3);
        TestSupport.waitUntil(() -> rows(3).size() == 2);
        assertTrue(rows(3).get(0), rows(3).get(0).matches(
                "孙七 \\| 男 \\| 14岁 \\| 右眼  \\| 30天 \\| 左眼  \\| 28天 \\| 合计  \\| 58天 \\| 最近就诊：\\d{4}-\\d\\d-\\d\\d \\| "));
        // Patients with no recorded day counts show "-" in all three totals.
        assertTrue(rows(3).get(1), rows(3).get(1).startsWith("周八 | 女 | 10岁 | 右眼  | -天 | 左眼  | -天 | 合计  | -天 | "));
    }

    @Test
    public void pullToRefreshReloadsThePage() throws Exception {
        TestSupport.useTenant(2, 0);
        open();
        TestSupport.waitUntil(() -> rows(0).size() == 2);
        // Setting patientType 1 on patient 5005 on the server moves that patient onto page 0 at
        // the next load. The count goes from 2 to 3, and the patient shows as the third row.
        server.find("patients", "patiId", "5005").addProperty("patientType", 1);

        View refresh = station.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.refresh_layout);
        // Drags the refresh layout down by 300, which starts a reload of the page.
        TestSupport.pull(refresh, 300);
        TestSupport.waitUntil(() -> rows(0).size() == 3 && tabs().startsWith("待造访(3) | "));
        assertTrue(rows(0).get(2).startsWith("王五"));

        // with no tenant stored there is nothing to load, and the spinner stops
        SpUtils.setTenantBean(main, null);
        TestSupport.pull(refresh, 300);
        // Without a tenant, the refresh layout's second child ends up GONE and the rows are not
        // reloaded.
        assertEquals(View.GONE, ((ViewGroup) refresh).getChildAt(1).getVisibility());
    }

    @Test
    public void tapWithoutProcessAsksItThenReceivesAndOpensDetail() throws Exception {
        TestSupport.useTenant(2, 0);
        open();
        TestSupport.waitUntil(() -> rows(0).size() == 2);
        tapRow(0, 0);
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectProcessActivity.class.getName(), select.getComponent().getClassName());

        // The type is handed back as 2, which shows up as PRT5001-2 in the path. The patient is
        // received on the server before the detail page opens.
        shadowOf(main).receiveResult(select, SelectProcessActivity.RESULT_CODE, new Intent().putExtra("type", 2));
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertDetail(shadowOf(main).getNextStartedActivity(), "5001/T5001/2/PRT5001-2/1/0/2");
        assertEquals(2, server.find("patients", "patiId", "5001").get("treaState").getAsInt());
    }

    @Test
    public void tapWithProcessReceivesAtOnceAndReceivedOpensDetail() throws Exception {
        TestSupport.useTenant(2, 0);
        open();
        TestSupport.waitUntil(() -> rows(0).size() == 2);
        tapRow(0, 1);
        TestSupport.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertDetail(shadowOf(main).getNextStartedActivity(), "5002/T5002/2/PRT5002-2/1/0/2");
        assertEquals(2, server.find("patients", "patiId", "5002").get("treaState").getAsInt());

        // already received: the detail page at once, with the page's type
        showPage(1);
        // Page 1 had two rows in the badge test, and now has three because patient 5002 was just
        // received.
        TestSupport.waitUntil(() -> rows(1).size() == 3);
        tapRow(1, 1);
        // This patient is already received, so the detail page starts at once with no wait or type
        // choice, and its path uses PR5003.
        assertDetail(shadowOf(main).getNextStartedActivity(), "5003/T5003/2/PR5003/1/0/2");
    }

    private static void assertDetail(Intent intent, String path) {
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("data");
        assertTrue(url, url.startsWith("https://portal.example/wap/#/reception/detail/" + path + "?accoId=1001&token=tk-doctor"));
        // The tenant also appears in the url query, followed by at least one further parameter.
        assertTrue(url, url.contains("&tenantId=2&"));
        assertEquals(2L, intent.getLongExtra("tenantId", 0));
    }
}
