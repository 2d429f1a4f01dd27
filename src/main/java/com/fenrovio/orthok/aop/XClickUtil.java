/*
 * Filters repeat clicks using static fields, shared by all views, that hold the last accepted
 * click's time and view identity.
 */
package com.fenrovio.orthok.aop;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止同一个控件在短时间内被重复点击
 */
public class XClickUtil {

    private static long mLastClickTime;
    private static int mLastClickViewId;

    /**
     * @param v              点击的控件
     * @param intervalMillis 时间间隔（毫秒）
     * @return true：同一控件在间隔内的再次点击
     */
    public static boolean isFastDoubleClick(View v, long intervalMillis) {
        int viewId = System.identityHashCode(v);
        long time = SystemClock.elapsedRealtime();
        long timeInterval = Math.abs(time - mLastClickTime);
        // Rejected clicks keep the stored time: with 500 ms, clicks at 1000, 1300 and 1600 give
        // false, true, false.
        if (timeInterval < intervalMillis && viewId == mLastClickViewId) {
            return true;
        } else {
            mLastClickTime = time;
            mLastClickViewId = viewId;
            return false;
        }
    }
}
