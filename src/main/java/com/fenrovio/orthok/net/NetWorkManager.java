/*
 * Gives callers a Retrofit ApiService that converts bodies with Gson and returns RxJava 2 types.
 * getRequest is synchronized, so request and baseUrl are replaced together and never disagree.
 */
package com.fenrovio.orthok.net;

import com.fenrovio.orthok.common.Cont;
import com.fenrovio.orthok.data.net.ApiService;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one ApiService; it is built again when Cont.getApiBaseUrl() changes.
 */
public class NetWorkManager {

    private static ApiService request;
    private static String baseUrl;

    public static synchronized ApiService getRequest() {
        String url = Cont.getApiBaseUrl();
        // The URL is compared on every call, so a caller that keeps an old service keeps the old
        // host; fetch it for each request instead.
        if (request == null || !url.equals(baseUrl)) {
            request = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return request;
    }
}
