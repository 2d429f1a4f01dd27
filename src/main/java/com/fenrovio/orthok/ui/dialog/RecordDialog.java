/*
 * A hold-to-talk recording sheet: pressing the talk view starts an IdealRecorder take into a new
 * cache file, and releasing or cancelling the touch stops it. The recorder's StatusListener drives
 * the UI: start shows the timer and waveform, each data block feeds the waveform, save success
 * stores the file path, and stop turns the elapsed time into whole seconds. The right button hands
 * that path and the seconds to OnRecordListener only after a file was saved, and the left button
 * reports cancel; both then close the dialog.
 */
package com.fenrovio.orthok.ui.dialog;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.databinding.DialogFragmentRecordBinding;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.base.BaseDialogFragment;
import com.garlarel.common.util.FileUtils;
import com.garlarel.common.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import tech.oom.idealrecorder.IdealRecorder;
import tech.oom.idealrecorder.StatusListener;

public class RecordDialog extends BaseDialogFragment<DialogFragmentRecordBinding> {
    private static final String TAG = "RecordDialog";
    private Disposable timer;
    /**
     * Milliseconds counted by the timer during the current take; it is reset to 0 on each stop.
     */
    private long currentMilliseconds = 0;
    private OnRecordListener onRecordListener;
    private IdealRecorder idealRecorder;
    private IdealRecorder.RecordConfig recordConfig;
    //录音文件路径
    private String fileUrl;
    private String fileName;
    private int seconds = 0;//录音秒数


    /**
     * The listener is required, because both bottom buttons call it without a null check.
     */
    public RecordDialog(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    @Override
    protected void initView() {
        idealRecorder = IdealRecorder.getInstance();
        // Microphone input at 22050 Hz, mono, 16-bit PCM; the same config is applied again on
        // every take.
        recordConfig = new IdealRecorder.RecordConfig(MediaRecorder.AudioSource.MIC, 22050, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        viewBinding.tvLeft.setOnClickListener(v -> {
            onRecordListener.recordCancel();
            dismiss();
        });
        viewBinding.tvRight.setOnClickListener(v -> {
            // fileUrl is set only by onFileSaveSuccess, so confirming before any take has been
            // saved shows a toast instead.
            if (StringUtil.isEmpty(fileUrl)) {
                ToastUtils.alert(getContext(), "您还没有进行录音操作", viewBinding.getRoot());
                return;
            }
            onRecordListener.recordAffirm(fileUrl, seconds);
            dismiss();
        });
        viewBinding.tvTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        readyRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord();
                        viewBinding.tvTalk.setBackgroundResource(R.mipmap.ic_record);
                        break;

                }
                // Consuming every event keeps ACTION_UP or ACTION_CANCEL coming to this view;
                // returning false after ACTION_DOWN would stop the recording from ever being
                // stopped here.
                return true;
            }
        });

    }

    @Override
    public void onDestroyView() {
        // A take still running when the dialog goes is stopped, and so is its timer.
        if (timer != null) {
            timer.dispose();
        }
        idealRecorder.stop();
        super.onDestroyView();
    }

    private void readyRecord() {
        // Whatever is at FileUtils.getFilePath() is removed before a new take begins.
        FileUtils.deleteFile(FileUtils.getFilePath());
        //点击后禁止
        setClickable(false);
        record();
    }

    private void stopRecord() {
        setClickable(true);
        idealRecorder.stop();
    }

    /**
     * Only the confirm and cancel buttons are toggled, so neither can fire while a take runs; the
     * talk view stays active so it still receives the release.
     */
    private void setClickable(boolean bool) {
        viewBinding.tvRight.setClickable(bool);
        viewBinding.tvLeft.setClickable(bool);
    }

    private void record() {
        // The name carries the current time in milliseconds, so each take writes a new cache file
        // rather than reusing the last one.
        fileName = "orthok" + System.currentTimeMillis() + ".mp3";
        idealRecorder.setRecordFilePath(FileUtils.getCacheFilePath(mContext.getApplicationContext(), fileName));
        // With Integer.MAX_VALUE as the limit, the length of a take is set by the user's release.
        idealRecorder.setRecordConfig(recordConfig).setMaxRecordTime(Integer.MAX_VALUE).setVolumeInterval(200);
        idealRecorder.setStatusListener(statusListener);
        idealRecorder.start();
    }


    public static String getFormatDateTime(Date dateTime, String parttern) {
        // Builds a new SimpleDateFormat on each call, using the caller's pattern and the default
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat(parttern);
        return sdf.format(dateTime);
    }

    private void countDownTimer() {
        // Ticks start at once and then come every second on the main thread. Because the first
        // tick already adds 1000, a take held about 2.5 s sees ticks at 0, 1 and 2 s and ends at
        // 3000 ms.
        timer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {

                currentMilliseconds += 1000;
                // Elapsed minutes and seconds, counted from the take and not from a clock time.
                String formatDateTime = String.format("%02d:%02d", currentMilliseconds / 60000, currentMilliseconds / 1000 % 60);
                // For example, 75000 ms reads 01:15.
                viewBinding.tvTime.setText(formatDateTime);
            }
        });
    }

    private StatusListener statusListener = new StatusListener() {
        @Override
        public void onStartRecording() {
            // Runs when the recorder reports it has started: the icon switches, the hint is
            // swapped for the time display, and the timer begins.
            viewBinding.tvTalk.setBackgroundResource(R.mipmap.ic_recording);
            viewBinding.tvTime.setVisibility(View.VISIBLE);
            viewBinding.tvMessage.setVisibility(View.GONE);
            countDownTimer();

            viewBinding.waveView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onVoiceVolume(int volume) {
        }

        @Override
        public void onRecordData(short[] data, int length) {
            // only every 60th sample is drawn
            for (int i = 0; i < length; i += 60) {
                // At 22050 samples per second, this adds about 367 points per second to the
                // waveform.
                viewBinding.waveView.addData(data[i]);
            }
        }

        @Override
        public void onFileSaveFailed(String error) {
            Toast.makeText(getActivity(), "文件保存失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFileSaveSuccess(String fileUri) {
            // Storing the path here is what lets the confirm button accept the take.
            fileUrl = fileUri;
        }

        @Override
        public void onStopRecording() {
            // Whole seconds come from the timer count, so 3000 ms gives 3; the count is then
            // cleared for the next take.
            seconds = (int) (currentMilliseconds / 1000);
            currentMilliseconds = 0;
            viewBinding.waveView.setVisibility(View.INVISIBLE);
            // timer is created in onStartRecording; a stop without a start would find it null.
            if (!timer.isDisposed()) {
                timer.dispose();
            }
        }

        @Override
        public void onRecordError(int code, String errorMsg) {
        }
    };

    public interface OnRecordListener {
        void recordAffirm(String fileUri, int second);

        void recordCancel();
    }
}
