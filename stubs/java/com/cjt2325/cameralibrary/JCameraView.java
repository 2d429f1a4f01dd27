// Stand-in for the com.cjt2325.cameralibrary library (not served by Maven Central): the capture view. The camera
// is a device: the capture button hands a blank frame the size of the view to captureSuccess, the
// cancel button calls the left click listener.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;

public class JCameraView extends FrameLayout {

    public static final int BUTTON_STATE_ONLY_CAPTURE = 1;
    public static final int BUTTON_STATE_ONLY_RECORDER = 2;
    public static final int BUTTON_STATE_BOTH = 3;
    public static final int MEDIA_QUALITY_MIDDLE = 2;

    private final TextView tip;
    private final Button capture;
    private int features = BUTTON_STATE_BOTH;
    private JCameraListener cameraListener;
    private ClickListener leftClickListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        tip = new TextView(context);
        tip.setTextColor(Color.WHITE);
        addView(tip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        capture = new Button(context);
        capture.setText("拍照");
        capture.setOnClickListener(v -> {
            if (cameraListener != null) {
                cameraListener.captureSuccess(Bitmap.createBitmap(Math.max(getWidth(), 1),
                        Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888));
            }
        });
        addView(capture, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (leftClickListener != null) leftClickListener.onClick();
        });
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
    }

    /** The camera gives each video its own path (see onRecorded). */
    public void setSaveVideoPath(String path) {
    }

    /** Video only hides the capture button. */
    public void setFeatures(int state) {
        features = state;
        capture.setVisibility(state == BUTTON_STATE_ONLY_RECORDER ? GONE : VISIBLE);
    }

    public void setTip(String text) {
        tip.setText(text);
    }

    public void setMediaQuality(int quality) {
    }

    /** No camera here that could fail. */
    public void setErrorLisenter(ErrorListener errorListener) {
    }

    public void setJCameraLisenter(JCameraListener listener) {
        cameraListener = listener;
    }

    public void setLeftClickListener(ClickListener listener) {
        leftClickListener = listener;
    }

    /** No right button in this stand-in. */
    public void setRightClickListener(ClickListener listener) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The camera's side: a recorded video, handed to recordSuccess unless only photos are allowed. */
    public void onRecorded(String url, Bitmap firstFrame) {
        if (features != BUTTON_STATE_ONLY_CAPTURE && cameraListener != null) {
            cameraListener.recordSuccess(url, firstFrame);
        }
    }
}
