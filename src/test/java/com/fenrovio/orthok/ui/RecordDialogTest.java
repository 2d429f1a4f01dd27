/*
 * Tests RecordDialog hosted in a SettingActivity. Confirming before any recording shows a toast
 * and keeps the dialog open. A touch-down on tv_talk starts recording, shown by the wave and timer
 * views, and either a cancel or an up stops it. Confirming after a real take of over a second
 * hands the file path and seconds to the listener and dismisses the dialog. The listener writes
 * those values into the test's fields, which stay at null and 0 until confirm succeeds.
 */
package com.fenrovio.orthok.ui;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.TestSupport;
import com.fenrovio.orthok.ui.activity.SettingActivity;
import com.fenrovio.orthok.ui.dialog.RecordDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Hold to record, release to stop, confirm hands back the file and its seconds. */
@RunWith(RobolectricTestRunner.class)
public class RecordDialogTest {

    private String file;
    private int seconds;

    /**
     * Stores what recordAffirm receives; recordCancel does nothing here.
     */
    private final RecordDialog dialog = new RecordDialog(new RecordDialog.OnRecordListener() {
        @Override
        public void recordAffirm(String fileUri, int second) {
            file = fileUri;
            seconds = second;
        }

        @Override
        public void recordCancel() {
        }
    });

    private static void touch(View view, int action) {
        // Down time and event time are the same instant and the point is (1,1); the event goes
        // straight to the view so its touch handling sees the exact action.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void confirmBeforeRecordingIsRefusedThenTakeIsHandedBack() throws Exception {
        SettingActivity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "RecordDialog");
        // Idling the looper lets the dialog create its view before getView is read.
        ShadowLooper.idleMainLooper();
        View root = dialog.getView();

        TestSupport.click(root.findViewById(R.id.tv_right));
        assertEquals("您还没有进行录音操作", ShadowToast.getTextOfLatestToast());
        assertNull(file);
        assertTrue(dialog.isAdded());

        // A take whose touch is cancelled stops as a release does.
        View talk = root.findViewById(R.id.tv_talk);
        touch(talk, MotionEvent.ACTION_DOWN);
        TestSupport.waitUntil(() -> root.findViewById(R.id.wave_view).getVisibility() == View.VISIBLE);
        touch(talk, MotionEvent.ACTION_CANCEL);
        TestSupport.waitUntil(() -> root.findViewById(R.id.wave_view).getVisibility() != View.VISIBLE);

        touch(talk, MotionEvent.ACTION_DOWN);
        TestSupport.waitUntil(() -> root.findViewById(R.id.wave_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_time).getVisibility());
        // Real time passes while recording, so the take lasts over one second and the reported
        // seconds can be checked as at least 1.
        Thread.sleep(1200);
        touch(talk, MotionEvent.ACTION_UP);
        TestSupport.waitUntil(() -> root.findViewById(R.id.wave_view).getVisibility() != View.VISIBLE);

        TestSupport.click(root.findViewById(R.id.tv_right));
        ShadowLooper.idleMainLooper();
        // File.length is 0 for a missing file, so this also fails when nothing was written.
        assertTrue(file, new File(file).length() > 44);
        assertTrue("seconds " + seconds, seconds >= 1);
        // A successful confirm dismisses the dialog, unlike the refused confirm earlier.
        assertTrue(!dialog.isAdded());
    }
}
