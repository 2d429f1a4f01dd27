/*
 * Contract for supplying RxJava schedulers for computation, I/O and UI work, plus a same-type
 * Observable transformer for attaching schedulers to a stream.
 */
package com.fenrovio.orthok.net;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    <T> ObservableTransformer<T, T> applySchedulers();
}
