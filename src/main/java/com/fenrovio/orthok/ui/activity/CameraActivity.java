/*
 * Full-screen, portrait-only camera screen built on JCameraView. The fileType extra chooses photo,
 * video or both. Results go back to the caller as 101 with a photo path or 102 with a video path.
 * An error, the left button or the back key all return 103 with no path. Videos are saved in a
 * "JCamera" folder under the external cache when external storage is writable, otherwise under the
 * app's files directory.
 */
package com.fenrovio.orthok.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import com.cjt2325.cameralibrary.listener.ClickListener;
import com.cjt2325.cameralibrary.listener.ErrorListener;
import com.cjt2325.cameralibrary.listener.JCameraListener;
import com.cjt2325.cameralibrary.util.DeviceUtil;
import com.cjt2325.cameralibrary.util.FileUtil;
import com.fenrovio.orthok.R;
import com.garlarel.common.util.FileUtils;

import java.io.File;

public class CameraActivity extends AppCompatActivity {

    private JCameraView jCameraView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示，去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        jCameraView = findViewById(R.id.jcameraview);
        File filePath;
        // Without writable external storage, the save folder moves to the app's internal files
        // directory.
        if (!FileUtils.isExternalStorageWritable()) {
            filePath = getFilesDir();
        } else {
            filePath = getExternalCacheDir();
        }
        //设置视频保存路径
        jCameraView.setSaveVideoPath(filePath.getAbsolutePath() + File.separator + "JCamera");

        // fileType 0 allows both photo and video, and 3 allows video only. Any other value allows
        // photo only, so 1 or a missing extra defaults differently: missing gives 0 (both), while
        // 1 gives photo only.
        int fileType = getIntent().getIntExtra("fileType", 0);
        if (fileType == 0) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_BOTH);
            jCameraView.setTip("点击拍照、长按为录制视频");
        } else if (fileType == 3) {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_RECORDER);
            jCameraView.setTip("长按录制视频");
        } else {
            jCameraView.setFeatures(JCameraView.BUTTON_STATE_ONLY_CAPTURE);
            jCameraView.setTip("点击拍照");
        }

        jCameraView.setMediaQuality(JCameraView.MEDIA_QUALITY_MIDDLE);
        jCameraView.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Log.i("CJT", "camera error");
                // A camera error ends the screen with 103, the same code used for a cancel.
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }

            @Override
            public void AudioPermissionError() {
                // A missing audio permission only shows a toast; the screen stays open.
                Toast.makeText(CameraActivity.this, "您还没有授权录音的权限", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                //获取图片bitmap
                String path = FileUtil.saveBitmap(CameraActivity.this, "JCamera", bitmap);
                Log.i("CJT", " Bitmap = " + path);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(101, intent);

                finish();
            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                // The recorded file's url goes back as "path" with code 102.
                intent.putExtra("path", url);
                setResult(102, intent);
                finish();
            }
        });
        jCameraView.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                setResult(103, intent);
                finish();
            }
        });
        jCameraView.setRightClickListener(new ClickListener() {
            @Override
            public void onClick() {
            }
        });

        Log.i("CJT", DeviceUtil.getDeviceModel());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // From API 19, sticky immersive mode also hides the navigation bar; older releases only
        // hide the status bar. Running this in onStart applies it again each time the screen
        // becomes visible.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera view is resumed and paused together with the activity.
        jCameraView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        jCameraView.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with 103, matching the left button; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(103, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
