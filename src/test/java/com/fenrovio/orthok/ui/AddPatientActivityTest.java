/*
 * Tests AddPatientActivity for a doctor (account 1001, role 1) working in tenant 2, against
 * ClinicServer. type() enters search text and runs the main looper; names() reads patient names
 * from the adapter's data, not from drawn rows. Searching by phone fires at 4 or 11 characters and
 * clears the list at other lengths. Tapping a match leads, through SelectProcessActivity when the
 * patient has no treatment process, to the reception detail page, which opens only after the four
 * requested permissions are granted. The add button opens the archive page, whose URL carries the
 * account, token and tenant. tearDown settles pending work before stopping the server.
 */
package com.fenrovio.orthok.ui;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.AddPatientActivity;
import com.fenrovio.orthok.ui.activity.SelectProcessActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.ui.adapter.PatientAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add patient (phone search, treatment creation and reception, the archive page). */
@RunWith(RobolectricTestRunner.class)
public class AddPatientActivityTest {

    /**
     * One ClinicServer per test; tests also read its stored patients through find to learn the ids
     * the app should use.
     */
    private ClinicServer server;
    private AddPatientActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        TestSupport.useTenant(2, 0);
        // setup() takes the activity through resume, so the search box and list are live when a
        // test starts.
        activity = Robolectric.buildActivity(AddPatientActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
        server.shutdown();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_patient);
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        // Reading the adapter's data shows what the search returned even before the RecyclerView
        // lays out any rows.
        for (PatientRes p : ((PatientAdapter) list().getAdapter()).getData()) {
            names.add(p.getPatiName());
        }
        return names;
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(text);
        // Text changes post their work on the main looper; idling it runs that work before the
        // caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** Searches by the phone and taps its only match. */
    private void tapMatch(String phone, String name) throws Exception {
        type(phone);
        // Waiting until the list holds exactly this one name guarantees that adapter position 0 is
        // the match being tapped.
        TestSupport.waitUntil(() -> names().equals(Collections.singletonList(name)));
        TestSupport.click(list().findViewHolderForAdapterPosition(0).itemView);
    }

    @Test
    public void searchRunsAtFourOrElevenCharacters() throws Exception {
        type("6688");
        // Four digits are enough to show the result area and search; "6688" matches two patients,
        // listed here in the order 陈一 then 张三.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_list).getVisibility());
        TestSupport.waitUntil(() -> names().size() == 2);
        assertEquals("[陈一, 张三]", names().toString());

        // The full eleven-digit phone narrows the same search to one patient.
        type("13912346688");
        TestSupport.waitUntil(() -> names().size() == 1);
        assertEquals("陈一", names().get(0));

        // other lengths clear the list and ask nothing (a search for "668" would match)
        type("668");
        // The pause and the looper run give any stray request time to arrive, so an empty list
        // shows that no search ran for three characters.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(names().isEmpty());

        // Cancelling the search brings the add-patient block back into view.
        TestSupport.click(activity.findViewById(R.id.tv_cancel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_add_patient).getVisibility());
    }

    @Test
    public void tapWithoutProcessCreatesAsksReceivesAndOpensDetail() throws Exception {
        // 陈一 (patient 5001) has no treatment process, so the tap must first create a treatment and
        // then ask for a process.
        tapMatch("13912346688", "陈一");
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectProcessActivity.class.getName(), select.getComponent().getClassName());
        String treaId = server.find("patients", "patiId", "5001").get("treaId").getAsString();
        // A treaId other than "T5001" shows the tap created a new treatment on the server instead
        // of reusing the seeded value.
        assertTrue(treaId, !treaId.equals("T5001"));

        // Returning type 3 from the process picker drives the "-3" suffix: with treaId X the path
        // becomes "5001/X/2/PRX-3/1/0/2".
        shadowOf(activity).receiveResult(select, SelectProcessActivity.RESULT_CODE, new Intent().putExtra("type", 3));
        assertDetail(detailOnceAllowed(), "5001/" + treaId + "/2/PR" + treaId + "-3/1/0/2");
    }

    @Test
    public void tapWithProcessReceivesAtOnce() throws Exception {
        // 张三 (patient 5003) already has a process, so no picker opens and the detail path ends its
        // PR segment with "-1".
        tapMatch("13800006688", "张三");
        Intent detail = detailOnceAllowed();
        // the treatment the page shows is the one the server holds
        String treaId = server.find("patients", "patiId", "5003").get("treaId").getAsString();
        assertDetail(detail, "5003/" + treaId + "/2/PR" + treaId + "-1/1/0/2");
    }

    /**
     * Nothing granted yet: the received patient's page waits for the permission request, then
     * opens once the user allows it, and only once.
     */
    private Intent detailOnceAllowed() throws Exception {
        // The page is not started directly; the activity first asks for permissions, and the test
        // waits until that request has been made.
        TestSupport.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent()); // the request, no page
        // Four permissions are requested, in this order: camera, audio recording, and external
        // storage write and read.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        TestSupport.allowRequested(activity);
        // Granting the permissions starts the detail page, which is the next started activity.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        TestSupport.settle();
        // After everything settles nothing else has started, which is what proves the page opens
        // only once.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        return detail;
    }

    @Test
    public void addNewPatientOpensTheArchivePage() {
        // Adding a patient needs no search; the button opens the archive page at once.
        TestSupport.click(activity.findViewById(R.id.bt_add));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("新增患者", web.getStringExtra("title"));
        // The query carries accoId and userId 1001 and token tk-doctor from signIn, and tenantId=2
        // from useTenant.
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").startsWith(
                "https://portal.example/wap/#/patientwap/buildarchive?accoId=1001&token=tk-doctor&userId=1001&tenantId=2&"));
    }

    /**
     * Checks the target class, the URL prefix built from the given path plus accoId and token, and
     * a tenantId extra stored as the long 2.
     */
    private static void assertDetail(Intent intent, String path) {
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("data");
        assertTrue(url, url.startsWith("https://portal.example/wap/#/reception/detail/" + path + "?accoId=1001&token=tk-doctor"));
        assertEquals(2L, intent.getLongExtra("tenantId", 0));
    }
}
