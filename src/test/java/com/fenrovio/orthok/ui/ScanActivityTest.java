/*
 * Tests the scanner path. The scan icon on the helper tab asks for the camera permission before it
 * opens ScanActivity, and ScanActivity then handles a decoded code. Each test signs in doctor 1001
 * under tenant 2 against a fresh stub server. scan() builds the screen and hands a code to the QR
 * view's onDecoded, as the camera would. Web-login codes lead to a confirm dialog and an
 * authorisation recorded in the server's webKeys. Unrecognised text brings a rescan dialog.
 * Treatment codes either ask for a process type first or receive the patient at once, and then
 * open the detail page in WebCommonActivity.
 */
package com.fenrovio.orthok.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MainActivity;
import com.fenrovio.orthok.ui.activity.ScanActivity;
import com.fenrovio.orthok.ui.activity.SelectProcessActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helper's scan entry and the scan screen (web login, unknown code, treatment code). */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    /**
     * These are the permissions the detail page needs, in the order ScanActivity requests them.
     * The array comparison in the T5002 test depends on this order.
     */
    private static final String[] DETAIL_PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private ClinicServer server;
    private ScanActivity scan;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The doctor's account 1001 and token tk-doctor reappear in the detail url that
        // assertDetail expects.
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        // Tenant 2 is the value assertDetail expects in the tenantId extra.
        TestSupport.useTenant(2, 0);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.settle();
        server.shutdown();
    }

    /** The scan screen, with the camera handing it the code. */
    private void scan(String code) {
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ((QRCodeView) scan.findViewById(R.id.zxing_view)).onDecoded(code);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void helperScanIconOpensScanOnceCameraIsGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rb_helper));
        TestSupport.click(main.findViewById(R.id.iv_scan));
        // The first started intent has no component because it is the permission request, not the
        // scan screen.
        assertNull(shadowOf(main).getNextStartedActivity().getComponent()); // the permission request, no scan screen
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Delivers the grant to the activity's callback as the system would; only then is
        // ScanActivity started.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With the permission already held, a second tap opens the scan screen directly.
        TestSupport.click(main.findViewById(R.id.iv_scan));
        assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webLoginCodeIsAuthorisedAfterConfirm() throws Exception {
        scan("weblogin-7f3a-ok");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestSupport.texts(dialog.getWindow().getDecorView()).contains("网页端登录确认"));
        TestSupport.click(dialog.findViewById(R.id.bt_ok));
        TestSupport.waitUntil(() -> scan.isFinishing());
        // Authorisation is checked on the server side: the webKeys record for this code now names
        // the signed-in account 1001 in authBy.
        assertEquals("1001", server.find("webKeys", "key", "weblogin-7f3a-ok").get("authBy").getAsString());
        TestSupport.waitForToast("授权成功");
    }

    @Test
    public void webLoginRefusedOrCancelled() throws Exception {
        // The key is first marked as authorised by account 1002, so confirming fails with the
        // expired-code toast and the screen stays open until cancel is pressed.
        server.find("webKeys", "key", "weblogin-91c2-ok").addProperty("authBy", "1002");
        scan("weblogin-91c2-ok");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestSupport.click(dialog.findViewById(R.id.bt_ok));
        TestSupport.waitForToast("二维码已失效");
        assertFalse(scan.isFinishing());

        TestSupport.click(dialog.findViewById(R.id.bt_cancel));
        assertTrue(scan.isFinishing());
        // authBy still reads 1002, so the refused confirm did not overwrite the earlier
        // authorisation.
        assertEquals("1002", server.find("webKeys", "key", "weblogin-91c2-ok").get("authBy").getAsString());
    }

    @Test
    public void unknownCodeAsksToScanAgain() throws Exception {
        scan("NOT-A-CODE");
        // The dialog appears only after an asynchronous step, so the wait checks both that it
        // exists and that it holds the expected text.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("未识别的二维码"));
        QRCodeView camera = scan.findViewById(R.id.zxing_view);
        // The camera stops spotting while the dialog is up, and the rescan button starts it again.
        assertFalse(camera.isSpotting());
        TestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重新扫描");
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(camera.isSpotting());
    }

    @Test
    public void treatmentCodeWithoutProcessAsksItThenOpensDetail() throws Exception {
        // All four detail permissions are granted up front, so no permission request comes between
        // the process choice and the detail page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(DETAIL_PERMS);
        scan("T5001");
        TestSupport.waitUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent select = shadowOf(scan).getNextStartedActivity();
        assertEquals(SelectProcessActivity.class.getName(), select.getComponent().getClassName());

        // The process type is handed back as 1, and it shows up as the "-1" in PRT5001-1 of the
        // expected path. The work station test passes type 2 for the same patient and gets
        // PRT5001-2.
        shadowOf(scan).receiveResult(select, SelectProcessActivity.RESULT_CODE, new Intent().putExtra("type", 1));
        TestSupport.waitUntil(() -> scan.isFinishing());
        assertDetail(shadowOf(scan).getNextStartedActivity(), "5001/T5001/2/PRT5001-1/1/0/2");
    }

    @Test
    public void treatmentCodeWithProcessReceivesAtOnceAndOpensDetailWhenAllowed() throws Exception {
        scan("T5002");
        // nothing granted yet: the received patient's page and the closing wait for the user
        TestSupport.waitUntil(() -> shadowOf(scan).getLastRequestedPermission() != null);
        // T5002 already has a process, so no type is asked for. Instead, with nothing granted, the
        // four permissions are requested.
        assertArrayEquals(DETAIL_PERMS, shadowOf(scan).getLastRequestedPermission().requestedPermissions);
        // The patient is already received on the server (treaState 2) while the permission request
        // is still open.
        assertEquals(2, server.find("patients", "patiId", "5002").get("treaState").getAsInt());
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity().getComponent()); // the request, no page

        TestSupport.allowRequested(scan);
        // Allowing the request is what finishes the screen and opens the detail page.
        assertTrue(scan.isFinishing());
        assertDetail(shadowOf(scan).getNextStartedActivity(), "5002/T5002/2/PRT5002-2/1/0/2");
        TestSupport.settle();
        // After settling, nothing further has been started, so the detail page opens only once.
        assertNull(shadowOf(scan).peekNextStartedActivity());
    }

    /**
     * Checks that the intent targets the web screen, that its url holds the detail path followed
     * by the account and token query, and that tenantId is 2.
     */
    private static void assertDetail(Intent intent, String path) {
        assertEquals(WebCommonActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("data");
        assertTrue(url, url.contains("/wap/#/reception/detail/" + path + "?accoId=1001&token=tk-doctor"));
        assertEquals(2L, intent.getLongExtra("tenantId", 0));
    }
}
