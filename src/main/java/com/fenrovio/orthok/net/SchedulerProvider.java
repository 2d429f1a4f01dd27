/*
 * Lazily created single instance, guarded by a synchronized getter, that maps the app's scheduler
 * roles onto RxJava and RxAndroid schedulers.
 */
package com.fenrovio.orthok.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: requests run on io, results arrive on the main thread.
 */
public class SchedulerProvider implements BaseSchedulerProvider {

    private static SchedulerProvider instance;

    public static synchronized SchedulerProvider getInstance() {
        if (instance == null) {
            instance = new SchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn sets where the request is made and observeOn sets where the subscriber runs,
        // so callers compose this after handleResult and can touch views in their callbacks.
        return upstream -> upstream.subscribeOn(io()).observeOn(ui());
    }
}
