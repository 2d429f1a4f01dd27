/*
 * Tests the two list tabs a nurse (role 2) sees in MainActivity: fragment 0 (optician) and
 * fragment 1 (check), both filled from ClinicServer. Tests edit the server's patient records
 * before signing in, so the rows reflect those edits. rows() waits until the adapter count, the
 * drawn child count and the first name all agree, then reads every row's texts; the tall screen
 * qualifier leaves room to draw every row. A tenant picker on the header name switches tenants and
 * saves the choice. An account with no tenants gets an empty state and no picker.
 */
package com.fenrovio.orthok.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The nurse's optician (type 1) and check (type 2) tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1280dp") // room for every row of a tab
public class CheckFragmentTest {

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
     * Signs in with the given token and id and role 2, then opens MainActivity through resume; the
     * nurse tabs are its first fragments.
     */
    private MainActivity nurse(String id, String token) {
        TestSupport.signIn(token, id, "李护士", 2);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The rows' texts once the list shows the given number of rows. */
    private static String rows(View page, int count) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Requires the adapter and the drawn children to agree on the count, and the first name to
        // be filled, so that texts() sees every row after binding.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count
                && ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).length() > 0);
        return TestSupport.texts(list);
    }

    @Test
    public void listsByTypeWithBadgesAndOpensAssistanceDetail() throws Exception {
        // attendState 5 and tryNum 2 are expected to show up in the optician tab as a
        // second-try-wearing row.
        server.find("patients", "patiId", "5006").addProperty("attendState", 5);
        server.find("patients", "patiId", "5006").addProperty("tryNum", 2);
        // a patient sent without attendState, and a recheck without attendNum
        server.find("patients", "patiId", "5005").addProperty("nurseType", 1);
        // With attendState removed and nurseType 1, patient 5005 must still be listed in the
        // optician tab.
        server.find("patients", "patiId", "5005").remove("attendState");
        server.find("patients", "patiId", "5007").addProperty("nurseType", 2);
        // nurseType 2 moves 5007 to the check tab, and attendLink 3 gives it a recheck row with no
        // attendNum, shown as "第-次复查".
        server.find("patients", "patiId", "5007").addProperty("attendLink", 3);
        MainActivity main = nurse("1002", "tk-nurse");
        View optician = main.getSupportFragmentManager().getFragments().get(0).getView();
        String texts = rows(optician, 4);
        // The assertions read the rows as one sequence of texts separated by " | ", in display
        // order.
        assertTrue(texts, texts.startsWith("陈一 | 男 | 10岁 | 新验配 | "));
        // The regex accepts any day in 2024-05 or 2024-06 for the fitting date.
        assertTrue(texts, texts.matches(".*李四 \\| 女 \\| 11岁 \\| 验配日期：2024-0[56]-[0-9]+ \\| 取镜 \\| .*"));
        assertTrue(texts, texts.contains("王五 | 男 | 8岁 | 赵六 | 女 | 13岁 | 第2次试戴 | 待评估 | "));
        assertEquals("明眸眼科医院", ((TextView) optician.findViewById(R.id.tv_name)).getText().toString());

        TestSupport.click(((RecyclerView) optician.findViewById(R.id.recycler_view)).getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        // Tapping the first row opens the assistance detail for patient 5001 and treatment N5001,
        // with 1 and tenant 2 in the path.
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").contains("/assistance/detail/5001/N5001/1/2?"));
        // The tenantId extra is a serializable Long, so it is compared with 2L.
        assertEquals(2L, web.getSerializableExtra("tenantId"));

        // The check radio button brings in the second fragment, which loads its own list.
        TestSupport.click(main.findViewById(R.id.rb_check));
        View check = main.getSupportFragmentManager().getFragments().get(1).getView();
        texts = rows(check, 4);
        assertTrue(texts, texts.contains("刘二 | 女 | 12岁 | 取镜检查 | "));
        assertTrue(texts, texts.contains("张三 | 男 | 9岁 | 配前检查 | "));
        assertTrue(texts, texts.contains("孙七 | 男 | 14岁 | 第-次复查 | 周八 | 女 | 10岁 | 第2次复查 | "));

        // The picker lists the tenants; the second one has no patients.
        TestSupport.click(check.findViewById(R.id.tv_name));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker fills asynchronously, so the test waits for both tenant names before choosing
        // one.
        TestSupport.waitUntil(() -> TestSupport.texts(sheet).contains("明眸眼科医院 | 晨光视光中心 | "));
        TestSupport.clickText(sheet, "晨光视光中心");
        RecyclerView list = check.findViewById(R.id.recycler_view);
        // One item with no name view is the list's empty row for the chosen tenant.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1
                && list.findViewById(R.id.tv_name) == null);
        assertEquals("晨光视光中心", ((TextView) check.findViewById(R.id.tv_name)).getText().toString());
        // The chosen tenant's id, 3, is saved to preferences as well as shown in the header.
        assertEquals(3L, (long) SpUtils.getTenant(main));
    }

    @Test
    public void accountWithoutTenantsShowsNoTenantState() throws Exception {
        // Account 1003 signed in with "tk-new" has no tenants on the server.
        MainActivity main = nurse("1003", "tk-new");
        View optician = main.getSupportFragmentManager().getFragments().get(0).getView();
        TextView name = optician.findViewById(R.id.tv_name);
        // The header text is set once the tenant request answers, so the test polls for the
        // no-tenant label.
        TestSupport.waitUntil(() -> "暂无机构".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, optician.findViewById(R.id.lay_no_aut_tenant).getVisibility());
        // Without tenants the picker does not open.
        TestSupport.click(name);
        assertNull(ShadowDialog.getLatestDialog());
        // No tenant bean is saved when the account has none.
        assertNull(SpUtils.getTenantBean(main));
    }
}
