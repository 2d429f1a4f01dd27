/*
 * Tests WebCommonActivity, which loads the "data" url under the "title" extra, by calling its
 * DSBridge interface the way a page would. call() invokes the "_dsbridge" javascript interface on
 * the shadow WebView, idles the looper and returns the synchronous value. Asynchronous answers
 * arrive as the last evaluated script, a window.__dsCallback for "cb", which answer() checks. The
 * tests cover the title and bar, token expiry, stage choice through SelectProcessActivity, photos
 * through CameraActivity uploaded to the stub server, the sample sync and async calls, back, and
 * saveFile downloads through Aria into external storage.
 */
package com.fenrovio.orthok.ui;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;

import com.arialyy.aria.core.Aria;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.CameraActivity;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.fenrovio.orthok.ui.activity.SelectProcessActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import wendu.dsbridge.DWebView;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen and its script bridge, called as a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebCommonActivityTest {

    /**
     * The JSON fragment a success answer carries.
     */
    private static final String OK = "\"code\":\"00\"";
    private final Application app = RuntimeEnvironment.getApplication();
    private ClinicServer server;
    private ActivityController<WebCommonActivity> controller;
    private WebCommonActivity activity;
    private ShadowWebView web;

    @Before
    public void setUp() throws Exception {
        server = new ClinicServer();
        server.start();
        SpUtils.setAgreeRule(app, true);
        SpUtils.setToken(app, "tk-doctor");
        SpUtils.setAccountId(app, "1001");
        Intent intent = new Intent(app, WebCommonActivity.class)
                .putExtra("data", "https://portal.example/wap#/page").putExtra("title", "病历");
        controller = Robolectric.buildActivity(WebCommonActivity.class, intent).setup();
        activity = controller.get();
        web = shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.shutdown();
    }

    /** window._dsbridge.call(method, arg, "cb") as the page makes it; returns call()'s value. */
    private String call(String method, String arg) throws Exception {
        // The callback name "cb" routes asynchronous answers to window.__dsCallback("cb", …), the
        // prefix answer() requires.
        String value = ((DWebView.Bridge) web.getJavascriptInterface("_dsbridge")).call(method, arg, "cb");
        // Idling runs the UI work the call posted, such as a title change or a started screen,
        // before the test asserts on it.
        ShadowLooper.idleMainLooper();
        return value;
    }

    private String answer() {
        // Only the most recent script is kept, so a later evaluation replaces an earlier answer.
        String js = web.getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.startsWith("window.__dsCallback(\"cb\", "));
        return js;
    }

    private String screen() {
        return TestSupport.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void loadsUrlUnderTitleAndSetTitleNameChangesIt() throws Exception {
        assertEquals("https://portal.example/wap#/page", web.getLastLoadedUrl());
        assertTrue(screen().contains("病历"));
        call("setTitleName", "{\"title\":\"复查记录\"}");
        assertTrue(answer().contains(OK));
        assertTrue(screen().contains("复查记录"));
    }

    @Test
    public void showNavigationBarHidesTheBar() throws Exception {
        call("showNavigationBar", "{\"hidden\":1,\"statusbarColor\":\"#666666\"}");
        assertTrue(answer().contains(OK));
        // hidden 1 removes the title from the visible texts, and hidden 0 brings it back.
        assertTrue(!screen().contains("病历"));
        call("showNavigationBar", "{\"hidden\":0}");
        assertTrue(screen().contains("病历"));
    }

    @Test
    public void tokenExpireBringsLogoutDialog() throws Exception {
        call("tokenExpire", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.byText(dialog.getWindow().getDecorView(), "确定").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", SpUtils.getToken(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectStageAnswersTheChosenType() throws Exception {
        // selectStage gives an empty synchronous value; the chosen type arrives later through the
        // callback.
        assertEquals("", call("selectStage", null));
        SelectProcessActivity select = TestSupport.next(activity, SelectProcessActivity.class);
        // Choosing rb_3 gives 3 as the data of the answer.
        select.findViewById(R.id.rb_3).performClick();
        TestSupport.click(select.findViewById(R.id.bt_next));
        // Results do not travel between activities on their own here, so the select screen's
        // result code and intent are handed to the web screen by hand.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertTrue(answer(), answer().contains("\"data\":3"));
    }

    /** The page takes a photo; returns the url it is answered and the photo's bytes. */
    private String[] takePhoto() throws Exception {
        // The last script is recorded first, so the wait below can tell a new answer apart from
        // one left over from an earlier call.
        String before = web.getLastEvaluatedJavascript();
        call("selectPhotoOrVideo", "{\"fileType\":1}");
        Intent start = shadowOf(activity).getNextStartedActivity();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, start).setup().get();
        TestSupport.click(TestSupport.byText(camera.getWindow().getDecorView(), "拍照"));
        // The camera screen returns result code 101, and the same code is passed back with its
        // intent.
        assertEquals(101, shadowOf(camera).getResultCode());
        File photo = new File(shadowOf(camera).getResultIntent().getStringExtra("path"));
        shadowOf(activity).receiveResult(start, 101, shadowOf(camera).getResultIntent());
        TestSupport.waitUntil(() -> !Objects.equals(before, web.getLastEvaluatedJavascript()));
        // Captures the url that follows a word-character fileId in the answer; group(1) is the
        // uploaded file's address.
        Matcher url = Pattern.compile("\"fileId\":\"\\w+\",\"url\":\"([^\"]+)\"").matcher(answer());
        assertTrue(answer(), answer().contains(OK) && url.find());
        // ISO_8859_1 maps each byte to exactly one char, so comparing the strings compares the raw
        // bytes.
        return new String[]{url.group(1), new String(Files.readAllBytes(photo.toPath()), ISO_8859_1)};
    }

    @Test
    public void selectPhotoAnswersEachUploadedFileAtItsOwnAddress() throws Exception {
        String[] first = takePhoto();
        String[] second = takePhoto();
        // Two photos get distinct urls, and the loop checks that each url serves its own bytes.
        assertNotEquals(first[0], second[0]);
        for (String[] photo : new String[][]{first, second}) {
            okhttp3.Response stored = new OkHttpClient().newCall(new Request.Builder().url(photo[0]).build()).execute();
            assertEquals(photo[1], new String(stored.body().bytes(), ISO_8859_1));
        }
    }

    @Test
    public void backClosesAndExamplesAnswer() throws Exception {
        // The sync call returns its JSON string at once, while the async call's answer comes
        // through the callback.
        assertEquals("\"hi［syn call］\"", call("testSyn", "\"hi\""));
        call("testAsyn", "\"hi\"");
        assertTrue(answer().contains("\"hi [ asyn call]\""));
        call("back", null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveFileOfAnUploadedFileSavesItUnderOrthok() throws Exception {
        // opened with nothing granted, the page asks for what its features need
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        TestSupport.allowRequested(activity);
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET); // granted at install
        // Registers block counts for external storage, so space queries on it return these
        // numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        String[] photo = takePhoto();

        call("saveFile", "{\"url\":\"" + photo[0] + "\",\"fileName\":\"report.jpg\"}");
        assertTrue(answer().contains(OK));
        // A progress dialog shows while the download runs; it is closed once the success toast
        // appears.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The file is saved as the call's fileName inside an orthok folder at the root of external
        // storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "orthok/report.jpg");
        TestSupport.waitForToast("文件保存成功，保存在" + saved.getAbsolutePath());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // The file is read only after Aria reports the download of this url complete.
        TestSupport.waitUntil(() -> Aria.download(app).getFirstDownloadEntity(photo[0]).isComplete());
        assertEquals(photo[1], new String(Files.readAllBytes(saved.toPath()), ISO_8859_1));
    }
}
