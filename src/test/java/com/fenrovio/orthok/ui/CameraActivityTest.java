/*
 * Tests the result codes and paths CameraActivity hands back to its caller, opening a fresh
 * activity with a given fileType extra for each case. The shutter button gives 101 with the path
 * of a saved, non-empty photo file. A finished recording gives 102 with the recorder's path. The
 * cancel button and the back key each give 103. In the photo and cancel cases the test also checks
 * that the screen finishes.
 */
package com.fenrovio.orthok.ui;

import android.content.Intent;
import android.view.KeyEvent;

import com.cjt2325.cameralibrary.JCameraView;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.ui.activity.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture screen's results. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    private CameraActivity open(int fileType) {
        // fileType is passed through unchanged; the tests use 0 for a photo, 3 for a video and 1
        // for the cancel cases.
        Intent intent = new Intent().putExtra("fileType", fileType);
        return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
    }

    @Test
    public void photoGives101WithSavedFile() {
        CameraActivity activity = open(0);
        TestSupport.click(TestSupport.byText(activity.getWindow().getDecorView(), "拍照"));
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(101, shadow.getResultCode());
        File photo = new File(shadow.getResultIntent().getStringExtra("path"));
        // The returned path must name a real file with content, not just a string.
        assertTrue(photo.isFile() && photo.length() > 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoGives102WithItsPath() {
        CameraActivity activity = open(3);
        ((JCameraView) activity.findViewById(R.id.jcameraview)).onRecorded("/sdcard/v1.mp4", null);
        assertEquals(102, shadowOf(activity).getResultCode());
        assertEquals("/sdcard/v1.mp4", shadowOf(activity).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void cancelAndBackGive103() {
        CameraActivity activity = open(1);
        TestSupport.click(TestSupport.byText(activity.getWindow().getDecorView(), "取消"));
        assertEquals(103, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one has already finished after the cancel.
        activity = open(1);
        // A single ACTION_DOWN of the back key is enough to produce code 103 and finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(103, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
