/*
 * Receives calls from web page JavaScript through DSBridge and forwards each one to a Handler as a
 * Message whose what is one of the constants below. Any JSON argument is parsed into a request
 * object and stored in a Bundle under "data". The Handler then handles each message on its
 * looper's thread. Most methods complete the JavaScript callback at once with a success response.
 * The three selection methods instead hand the callback to the activity, which must be a
 * WebCommonActivity, so that it can be completed when the selection finishes.
 */
package com.fenrovio.orthok.js;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.js.bean.NativeResponse;
import com.fenrovio.orthok.js.bean.req.MediaSelectReq;
import com.fenrovio.orthok.js.bean.req.NavBarReq;
import com.fenrovio.orthok.js.bean.req.SavePhotoReq;
import com.fenrovio.orthok.js.bean.req.SoftInputModeReq;
import com.fenrovio.orthok.js.bean.req.TitleReq;
import com.fenrovio.orthok.ui.activity.WebCommonActivity;
import com.fenrovio.orthok.util.JsonUtils;

import wendu.dsbridge.CompletionHandler;

public class JsApi {

    //=========================WebView 相关事件
    public static final int CLOSE_WEB_VIEW = 0x01;//关闭webView
    /**
     * These are the what codes the Handler switches on, so each must stay distinct; SAVE_FILE is
     * 0x0A, that is 10, after SELECT_STAGE's 9.
     */
    public static final int SET_TITLE = 0x02;//设置标题
    public static final int SAVE_IMAGE_FILE = 0x03;//保存图片到相册
    public static final int SAVE_FILE = 0x0A;//保存文件
    public static final int SELECT_PHOTO_OR_VIDEO = 0x04;//选择图片或者视频
    public static final int SELECT_RECORD = 0x05;//选择录音
    public static final int SHOW_TAB_BAR = 0x06; //显示底部栏
    public static final int TOKEN_EXPIRE = 0x07;//token过期
    public static final int SOFT_INPUT = 0x08;//设置输入法样式
    public static final int SELECT_STAGE = 0x09;//选择分期

    private Handler mHandler;

    /**
     * The selection methods cast this to WebCommonActivity, so for them it must be one.
     */
    public AppActivity activity;

    public JsApi(Handler mHandler, AppActivity activity) {
        this.mHandler = mHandler;
        this.activity = activity;
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    public void back(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // Completion follows only the queueing of the message, so the page sees success before the
        // close is handled.
        mHandler.sendEmptyMessage(CLOSE_WEB_VIEW);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * 显示底部栏
     */
    @JavascriptInterface
    public void showNavigationBar(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // The argument's string form is parsed into a NavBarReq. The Handler reads it back from
        // the Bundle key "data", so that key must match on both sides.
        NavBarReq resObj = JsonUtils.getObjectData(object.toString(), NavBarReq.class);
        Message message = new Message();
        message.what = SHOW_TAB_BAR;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resObj);
        message.setData(bundle);
        mHandler.sendMessage(message);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * token失效
     */
    @JavascriptInterface
    public void tokenExpire(Object object, CompletionHandler<NativeResponse> completionHandler) {
        mHandler.sendEmptyMessage(TOKEN_EXPIRE);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * 输入法样式设置
     */
    @JavascriptInterface
    public void softInputMode(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // Same message shape as showNavigationBar, with a SoftInputModeReq stored under "data".
        SoftInputModeReq resObj = JsonUtils.getObjectData(object.toString(), SoftInputModeReq.class);
        Message message = new Message();
        message.what = SOFT_INPUT;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resObj);
        message.setData(bundle);
        mHandler.sendMessage(message);
        completionHandler.complete(NativeResponse.success(null));
    }


    /**
     * 设置标题
     */
    @JavascriptInterface
    public void setTitleName(Object object, CompletionHandler<NativeResponse> completionHandler) {
        TitleReq resObj = JsonUtils.getObjectData(object.toString(), TitleReq.class);
        Message message = new Message();
        message.what = SET_TITLE;
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", resObj);
        message.setData(bundle);
        mHandler.sendMessage(message);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * 保存图片到相册
     */
    @JavascriptInterface
    public void saveImageFile(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // obtainMessage takes a Message from the global pool with this Handler already set as its
        // target, unlike the new Message() used above. Either way, sendMessage delivers it to
        // mHandler.
        Message message = mHandler.obtainMessage(SAVE_IMAGE_FILE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", JsonUtils.getObjectData(object.toString(), SavePhotoReq.class));
        message.setData(bundle);
        mHandler.sendMessage(message);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * 图片、PDF保存
     */
    @JavascriptInterface
    public void saveFile(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // Uses the same SavePhotoReq payload as saveImageFile; only the what code SAVE_FILE tells
        // the Handler which operation to run.
        Message message = mHandler.obtainMessage(SAVE_FILE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", JsonUtils.getObjectData(object.toString(), SavePhotoReq.class));
        message.setData(bundle);
        mHandler.sendMessage(message);
        completionHandler.complete(NativeResponse.success(null));
    }

    /**
     * 选择图片或者视频
     */
    @JavascriptInterface
    public void selectPhotoOrVideo(Object object, CompletionHandler<NativeResponse> completionHandler) {
        Message message = mHandler.obtainMessage(SELECT_PHOTO_OR_VIDEO);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", JsonUtils.getObjectData(object.toString(), MediaSelectReq.class));
        message.setData(bundle);
        // There is no completion here. The callback is stored on the activity so that it can be
        // completed once media selection returns, which requires activity to be a
        // WebCommonActivity.
        mHandler.sendMessage(message);
        ((WebCommonActivity) activity).setCompletionHandler(completionHandler);
    }

    /**
     * 选择录音
     */
    @JavascriptInterface
    public void selectRecord(Object object, CompletionHandler<NativeResponse> completionHandler) {
        Message message = mHandler.obtainMessage(SELECT_RECORD);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", JsonUtils.getObjectData(object.toString(), MediaSelectReq.class));
        message.setData(bundle);
        mHandler.sendMessage(message);
        ((WebCommonActivity) activity).setCompletionHandler(completionHandler);
    }

    /**
     * 阶段跳转
     */
    @JavascriptInterface
    public void selectStage(Object object, CompletionHandler<NativeResponse> completionHandler) {
        // Sends no payload and, like the media selectors, leaves completion to WebCommonActivity
        // through the stored callback.
        mHandler.sendEmptyMessage(SELECT_STAGE);
        ((WebCommonActivity) activity).setCompletionHandler(completionHandler);
    }

    /*=================以下为案例===============*/

    @JavascriptInterface
    public String testSyn(Object msg) {
        // Synchronous call: the returned string goes straight back to JavaScript, so "abc" yields
        // "abc［syn call］".
        return msg + "［syn call］";
    }

    @JavascriptInterface
    public void testAsyn(Object msg, CompletionHandler<String> handler) {
        // Asynchronous variant that completes the callback at once with the message followed by "
        // [ asyn call]".
        handler.complete(msg + " [ asyn call]");
    }

}
