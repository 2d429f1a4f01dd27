/*
 * Initialises the Aria download library once, when the application process starts.
 */
package com.fenrovio.orthok;

import android.app.Application;

import com.arialyy.aria.core.Aria;

/**
 * 应用入口：初始化下载库 Aria（DownloadSaveFile 需要）
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Aria.init(this);
    }
}
