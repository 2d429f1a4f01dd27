/*
 * Tests the profile screen: the fields it shows, the rows that open edit pages in
 * WebCommonActivity, and replacing the avatar through the picture picker. The avatar test answers
 * the picker's request itself, then checks that the ClinicServer stored the exact bytes, set a new
 * accountImage and left the signature untouched. It then builds a second screen whose IO work is
 * held back, destroys it, releases the work and checks that RxJava reported no errors. tearDown
 * resets RxJavaPlugins so the handlers set here do not reach other tests.
 */
package com.fenrovio.orthok.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.stub.ClinicServer;
import com.fenrovio.orthok.ui.activity.MyInformationActivity;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My information. */
@RunWith(RobolectricTestRunner.class)
public class MyInformationActivityTest {

    private ClinicServer server;
    private MyInformationActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn("tk-doctor", "1001", "王医生", 1);
        activity = Robolectric.buildActivity(MyInformationActivity.class).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        // Every test starts only after the first profile load has filled in the name.
        TestSupport.waitUntil(() -> "王医生".contentEquals(name.getText()));
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /**
     * The route must carry the signed-in account id and token, as the expected strings in the test
     * show.
     */
    private void opensPage(int row, String title, String route) {
        TestSupport.click(activity.findViewById(row));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebCommonActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertTrue(web.getStringExtra("data"), web.getStringExtra("data").contains(route));
    }

    @Test
    public void profileShownAndEditPagesOpen() {
        assertEquals("13800000001", ((TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        opensPage(R.id.rl_name, "姓名修改", "/mine/editname?accoId=1001&token=tk-doctor");
        opensPage(R.id.rl_signature, "签名修改", "/mine/editsignature?accoId=1001&token=tk-doctor");
    }

    @Test
    public void chosenImageBecomesTheAvatar() throws Exception {
        int glideTag = com.bumptech.glide.R.id.glide_custom_view_target_tag;
        // No Glide request is on iv_photo before choosing, so the one awaited later comes from the
        // upload.
        assertNull(activity.findViewById(R.id.iv_photo).getTag(glideTag));
        TestSupport.click(activity.findViewById(R.id.rl_photo));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started for a result with request code 188; the result below is delivered
        // against the same picker intent so it reaches that request.
        assertEquals(188, picker.requestCode);

        // The picker's answer for one cropped image.
        File image = new File(activity.getCacheDir(), "face.jpg");
        // These bytes are the file content; the stored copy is later compared with them byte for
        // byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, 0x00, 0x7F, (byte) 0x80, 0x0D, 0x0A, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        media.setCut(true);
        // Both path and cutPath name the same file, so the upload reads this content whichever of
        // the two paths is used.
        media.setCutPath(image.getPath());
        media.setMimeType("image/jpeg");
        // PictureSelector.putIntentResult packs the media list into the result Intent that the
        // activity receives.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        JsonObject account = server.find("accounts", "accoId", "1001");
        // Waits for both the server's new accountImage and a Glide request on the avatar view.
        TestSupport.waitUntil(() -> account.get("accountImage").getAsString().length() > 0
                && activity.findViewById(R.id.iv_photo).getTag(glideTag) instanceof Request);
        String url = account.get("accountImage").getAsString();
        // Fetched with a fresh OkHttp client straight from the stored URL, so the check covers
        // what the server kept.
        okhttp3.Response stored = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute();
        assertArrayEquals(bytes, stored.body().bytes());
        // the signature is left as the signature page set it
        assertEquals("", account.get("accountPicture").getAsString());
        assertNull(activity.findViewById(R.id.iv_signature).getTag(glideTag));

        // the profile's answer arriving after the screen is left reaches nothing
        List<Throwable> errors = new ArrayList<>();
        // Collects anything RxJava hands to its global error handler, such as an error it cannot
        // deliver to a disposed subscriber.
        RxJavaPlugins.setErrorHandler(errors::add);
        List<Runnable> requests = new ArrayList<>();
        // The IO scheduler becomes an executor that only queues its tasks, so the second screen's
        // profile request waits.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(requests::add));
        ActivityController<MyInformationActivity> again = Robolectric.buildActivity(MyInformationActivity.class).setup();
        // Cleared right after setup, so only the work started while the screen was created is
        // held.
        RxJavaPlugins.setIoSchedulerHandler(null);
        again.pause().stop().destroy();
        // The held requests run only after destroy, and the main looper is drained so any reply is
        // delivered; an empty error list means the late reply raised nothing.
        requests.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.emptyList(), errors);
    }
}
