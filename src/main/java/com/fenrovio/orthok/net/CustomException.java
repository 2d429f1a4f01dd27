/*
 * Maps a Throwable from a network call to an ApiException that carries a string code and a
 * message. Parse failures from Gson, org.json or java.text get PARSE_ERROR. Connect, unknown-host
 * and timeout failures get NETWORK_ERROR. An HTTP error with a body has that body URL-decoded and
 * parsed as a Response, whose status and message become the code and message. A status of "05"
 * also posts a TokenErrorEvent on the default EventBus. Every other throwable gets UNKNOWN with
 * its own message.
 */
package com.fenrovio.orthok.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.fenrovio.orthok.event.TokenErrorEvent;
import com.garlarel.common.util.URLEncodeing;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CustomException {

    /**
     * 未知错误
     */
    public static final String UNKNOWN = "1000";
    /**
     * 解析错误
     */
    public static final String PARSE_ERROR = "1001";
    /**
     * 网络错误
     */
    public static final String NETWORK_ERROR = "1002";
    /**
     * 协议出错
     */
    public static final String HTTP_ERROR = "1003";


    public static ApiException handleException(Throwable e) {
        ApiException exception;
        if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            exception = new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            exception = new ApiException(NETWORK_ERROR, e.getMessage());//均视为网络错误
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            exception = new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // The error body is read once through string(), which consumes it, so the decoded text
            // is the only copy used after this point.
            ResponseBody responseBody = httpException.response().errorBody();
            try {
                if (responseBody != null) {
                    String strRes = URLEncodeing.toURLDecoder(responseBody.string());
                    Gson gson = new Gson();
                    Response errorBean = gson.fromJson(strRes, Response.class);
                    String message = errorBean.getMessage();
                    // The TokenErrorEvent is posted before the exception is built, so subscribers
                    // hear of status "05" even though the caller still receives the ApiException
                    // carrying that status.
                    if (errorBean.getStatus().equals("05")) {
                        EventBus.getDefault().post(new TokenErrorEvent());
                    }
                    exception = new ApiException(errorBean.getStatus(), message
                    );
                } else {
                    // An HTTP error that has no body keeps the generic HTTP_ERROR code with an
                    // empty message.
                    exception = new ApiException(HTTP_ERROR, "");
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure while reading, decoding or parsing the body falls back to HTTP_ERROR
                // with the original HttpException's message, not the message of the parse failure.
                exception = new ApiException(HTTP_ERROR, e.getMessage());
            }
            return exception;
        } else {
            exception = new ApiException(UNKNOWN, e.getMessage());
        }
        return exception;
    }
}
