package com.fenrovio.orthok.net;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Unwraps the envelope: status "00" gives its data (none: completes without a value), any other
 * status fails with ApiException(status, message). Transport and parse errors go through
 * CustomException first.
 */
public class ResponseTransformer {

    public static final String SUCCESS = "00";

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return upstream -> upstream
                .onErrorResumeNext((Throwable e) -> Observable.error(CustomException.handleException(e)))
                .flatMap(res -> {
                    if (!SUCCESS.equals(res.getStatus())) {
                        return Observable.error(new ApiException(res.getStatus(), res.getMessage()));
                    }
                    // RxJava forbids null items, so missing data completes without onNext.
                    return res.getData() == null ? Observable.<T>empty() : Observable.just(res.getData());
                });
    }
}
