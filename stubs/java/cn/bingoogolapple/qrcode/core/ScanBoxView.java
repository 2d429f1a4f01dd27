// Stand-in for the cn.bingoogolapple.qrcode library (not served by Maven Central): the scan frame over the preview.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return "";
    }
}
