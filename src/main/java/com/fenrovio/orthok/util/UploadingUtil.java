/*
 * Sends a pre-upload request for a local image and logs the reply, and can post the file as
 * multipart data to the URL that a reply names. uploadingFile gets the request Observable from
 * uploadingImage, then chains and subscribes to it. doUpload takes a PreUploadRes and uploads with
 * OkHttp.
 */
package com.fenrovio.orthok.util;

import android.content.Context;
import android.util.Log;

import com.fenrovio.orthok.data.net.ApiService;
import com.fenrovio.orthok.data.net.req.PreUploadReq;
import com.fenrovio.orthok.data.net.res.PreUploadRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.js.bean.res.FileRes;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UploadingUtil {
    private static final String TAG = "UploadingUtil";

    public static FileRes uploadingFile(Context context, String filePath) {
        Observable<PreUploadRes> preUpload = uploadingImage(context, filePath);

        // The first flatMap only swaps the dummy value 1 for the pre-upload Observable. The second
        // turns the reply into its string with 22 appended, which the success consumer logs.
        Observable.just(1)
                .flatMap(new Function<Integer, Observable<PreUploadRes>>() {
                    @Override
                    public Observable<PreUploadRes> apply(Integer integer) throws Exception {

                        return preUpload;
                    }
                })
                .flatMap(new Function<PreUploadRes, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(PreUploadRes preUploadRes) throws Exception {
                        return Observable.just(preUploadRes + "22");
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Log.e(TAG, o.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.toString());
                    }
                });


        // Returns before any reply arrives, and always null; the result only reaches the log.
        return null;
    }

    private static Observable<PreUploadRes> uploadingImage(Context context, String filePath) {
        File file = new File(filePath);
        // Token and account id come from SpUtils and are sent with the request.
        String token = SpUtils.getToken(context);
        String accountId = SpUtils.getAccountId(context);

        PreUploadReq req = new PreUploadReq();
        // Extension and type are fixed to png whatever the file is; the size is File.length(),
        // which is 0 for a missing file.
        req.setSourceType(63);
        req.setFileName(file.getName());
        req.setFileExtension("png");
        req.setFileSize(file.length());
        req.setFileType("image/png");

        // Nothing subscribes here; uploadingFile does.
        return NetWorkManager.getRequest().preUpload(token, accountId, 1L, req)
                .compose(ResponseTransformer.handleResult());
    }

    private void doUpload(String filePath, PreUploadRes res) {
        File file = new File(filePath);
        // A new OkHttpClient is built per call, and the upload goes to the URL from the pre-upload
        // reply. enqueue returns at once, and the callbacks run on OkHttp's threads.
        OkHttpClient client = new OkHttpClient();
        MultipartBody body = ApiService.fileToMultipartBody(file, res);
        Request request = new Request.Builder().url(res.getUrl()).post(body).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

            }
        });
    }
}
