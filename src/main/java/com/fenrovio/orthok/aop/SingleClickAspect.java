/*
 * Intercepts every onClick run on any View.OnClickListener implementation and runs the original
 * handler only when XClickUtil.isFastDoubleClick returns false for the clicked View, so repeated
 * clicks can be dropped before they reach the listener.
 */
package com.fenrovio.orthok.aop;

import android.view.View;

import com.garlarel.common.util.LogUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {
    private static final String TAG = "SingleClickAspect";

    @Pointcut("execution(* android.view.View.OnClickListener+.onClick(..))")
    public void onClickMethod() {}

    @Around("onClickMethod()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        // Takes the first argument that is a View; for onClick that is the clicked view itself.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }
        LogUtils.d(TAG,"准备执行点击事件");

        if (!XClickUtil.isFastDoubleClick(view, 1000)) {
            joinPoint.proceed();//执行原方法
            LogUtils.d(TAG,"执行点击事件结束");
        }
    }
}
