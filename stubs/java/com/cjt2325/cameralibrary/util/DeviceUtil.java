// Stand-in for the com.cjt2325.cameralibrary library (not served by Maven Central): device description.
package com.cjt2325.cameralibrary.util;

import android.os.Build;

public class DeviceUtil {
    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
