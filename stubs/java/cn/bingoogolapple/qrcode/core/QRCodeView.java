// Stand-in for the cn.bingoogolapple.qrcode library (not served by Maven Central): the scanner view. The camera is a
// device: this view only keeps its camera/spot state and decodes nothing itself.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate delegate;
    private final ScanBoxView scanBoxView;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        cameraOn = false;
    }

    public void startSpot() {
        startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void onDestroy() {
        stopCamera();
    }

    public boolean isSpotting() {
        return spotting;
    }

    /**
     * The camera's side: a code it decoded. Handed to the delegate only while spotting, which
     * then stops until startSpot.
     */
    public void onDecoded(String result) {
        if (!spotting || delegate == null) return;
        spotting = false;
        delegate.onScanQRCodeSuccess(result);
    }
}
