/*
 * Hosts a bridged WebView for one URL and carries out requests from JsApi, which reaches this
 * activity through mHandler messages and the shared completion handler. Simple requests (close,
 * title, nav bar, soft input, token expiry, saving files) finish inside handleMessage. Media,
 * recording and stage requests open another screen or a dialog. Their outcome comes back through
 * onActivityResult or the dialog listener and ends in mCompletionHandler.complete: at once for a
 * cancel or a stage, or after uploadFile's preUpload and doUpload chain for a file.
 */
package com.fenrovio.orthok.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebViewClient;

import com.leaf.library.StatusBarUtil;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.ApiService;
import com.fenrovio.orthok.data.net.req.PreUploadReq;
import com.fenrovio.orthok.data.net.res.PreUploadRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityCommonWebBinding;
import com.fenrovio.orthok.event.TokenErrorEvent;
import com.fenrovio.orthok.js.JsApi;
import com.fenrovio.orthok.js.bean.NativeResponse;
import com.fenrovio.orthok.js.bean.req.MediaSelectReq;
import com.fenrovio.orthok.js.bean.req.NavBarReq;
import com.fenrovio.orthok.js.bean.req.SavePhotoReq;
import com.fenrovio.orthok.js.bean.req.SoftInputModeReq;
import com.fenrovio.orthok.js.bean.req.TitleReq;
import com.fenrovio.orthok.js.bean.res.FileRes;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.dialog.RecordDialog;
import com.fenrovio.orthok.util.DownloadSaveFile;
import com.fenrovio.orthok.util.FileUtils;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.title.DefTitleBar;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;
import wendu.dsbridge.CompletionHandler;

/**
 * Web page screen: loads the "data" URL under the "title" extra and carries out what the page
 * asks through JsApi. Calls that pick a file or a stage are answered here once the choice is made.
 */
public class WebCommonActivity extends AppActivity<ActivityCommonWebBinding> {
    /**
     * Request codes let onActivityResult tell a camera result from a stage result; other request
     * codes are ignored there.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_STAGE = 101;

    /**
     * Read once in initView and passed on every preUpload call from this screen.
     */
    private Long mTenantId;
    /**
     * The one pending page call that the next media, recording or stage outcome answers; a newer
     * call stored through setCompletionHandler replaces an older one.
     */
    private CompletionHandler<NativeResponse> mCompletionHandler;

    public static void actionActivity(Context context, String url, String title) {
        actionActivity(context, url, title, null);
    }

    /**
     * A null tenantId still goes in as an extra, and getSerializableExtra then gives back null.
     */
    public static void actionActivity(Context context, String url, String title, Long tenantId) {
        Intent intent = new Intent(context, WebCommonActivity.class);
        intent.putExtra("data", url);
        intent.putExtra("title", title);
        intent.putExtra("tenantId", tenantId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitle(DefTitleBar titleBar) {
        super.initTitle(titleBar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initView() {
        super.initView();
        // Null when the page was opened without a tenant; preUpload then sends no tenantId header.
        mTenantId = (Long) getIntent().getSerializableExtra("tenantId");
        viewBinding.webView.getSettings().setJavaScriptEnabled(true);
        viewBinding.webView.getSettings().setDomStorageEnabled(true);
        // Links open inside this view, so back can walk the page history.
        viewBinding.webView.setWebViewClient(new WebViewClient());
        // JsApi gets the main-thread handler to post requests and this activity to store
        // completion handlers.
        viewBinding.webView.addJavascriptObject(new JsApi(mHandler, this), null);
        viewBinding.webView.loadUrl(getIntent().getStringExtra("data"));
        // The page's photo, recording and file saving need these.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Only asks when at least one of the four is missing; the request code 1 is not read
            // anywhere in this class.
            EasyPermissions.requestPermissions(this, "页面需要以下权限:\n\n1.拍照\n2.录音\n3.存储", 1, perms);
        }
    }

    public void setCompletionHandler(CompletionHandler<NativeResponse> completionHandler) {
        mCompletionHandler = completionHandler;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only when the page cannot go
        // back.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Bound to the main looper, so every message's view and window work runs on the UI thread
     * whichever thread JsApi posts from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JsApi.CLOSE_WEB_VIEW:
                    finish();
                    break;
                case JsApi.SET_TITLE:
                    // Each request arrives as a Serializable under the key "data" in the message
                    // bundle, and each case casts it to its own type.
                    TitleReq titleReq = (TitleReq) msg.getData().getSerializable("data");
                    mTitleBar.setTitle(titleReq.getTitle());
                    break;
                case JsApi.SHOW_TAB_BAR:
                    NavBarReq navBarReq = (NavBarReq) msg.getData().getSerializable("data");
                    // Only a hidden value equal to 1 hides the bar; null or any other value shows
                    // it, and Integer.equals copes with null.
                    mTitleBar.setVisibility(Integer.valueOf(1).equals(navBarReq.getHidden()) ? View.GONE : View.VISIBLE);
                    if (navBarReq.getStatusbarColor() != null) {
                        // The colour string must be one that Color.parseColor accepts, such as
                        // "#RRGGBB".
                        StatusBarUtil.setColor(WebCommonActivity.this, Color.parseColor(navBarReq.getStatusbarColor()));
                    }
                    break;
                case JsApi.SOFT_INPUT:
                    SoftInputModeReq softInputModeReq = (SoftInputModeReq) msg.getData().getSerializable("data");
                    getWindow().setSoftInputMode(softInputModeReq.getMode());
                    break;
                case JsApi.TOKEN_EXPIRE:
                    // Only posts the event; this screen does nothing else about the expired token.
                    EventBus.getDefault().post(new TokenErrorEvent());
                    break;
                // Both save requests share the download path and differ only in the URL and name
                // the page gives.
                case JsApi.SAVE_IMAGE_FILE:
                case JsApi.SAVE_FILE:
                    SavePhotoReq savePhotoReq = (SavePhotoReq) msg.getData().getSerializable("data");
                    new DownloadSaveFile().downloadFile(WebCommonActivity.this, savePhotoReq.getUrl(), savePhotoReq.getFileName());
                    break;
                case JsApi.SELECT_PHOTO_OR_VIDEO:
                    MediaSelectReq mediaSelectReq = (MediaSelectReq) msg.getData().getSerializable("data");
                    Intent intent = new Intent(WebCommonActivity.this, CameraActivity.class);
                    intent.putExtra("fileType", mediaSelectReq.getFileType());
                    // The answer to the page waits for the camera result in onActivityResult.
                    startActivityForResult(intent, REQUEST_CAMERA);
                    break;
                case JsApi.SELECT_RECORD:
                    new RecordDialog(new RecordDialog.OnRecordListener() {
                        @Override
                        public void recordAffirm(String fileUri, int second) {
                            // A confirmed recording is uploaded with its length in seconds, which
                            // ends up in FileRes.
                            uploadFile(fileUri, second);
                        }

                        @Override
                        public void recordCancel() {
                            // A cancel still answers the page, with success and no data, so the
                            // page's call is not left open.
                            mCompletionHandler.complete(NativeResponse.success(null));
                        }
                    }).show(getSupportFragmentManager(), "RecordDialog");
                    break;
                case JsApi.SELECT_STAGE:
                    // The chosen stage comes back in onActivityResult under REQUEST_STAGE.
                    startActivityForResult(new Intent(WebCommonActivity.this, SelectProcessActivity.class), REQUEST_STAGE);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA) {
            // 101 photo, 102 video; anything else means nothing was chosen.
            if (resultCode == 101 || resultCode == 102) {
                // Photos and videos carry no length, so seconds is null.
                uploadFile(data.getStringExtra("path"), null);
            } else {
                // Answers with success and null data, so the page sees code "00" with nothing
                // chosen rather than an error.
                mCompletionHandler.complete(NativeResponse.success(null));
            }
        } else if (requestCode == REQUEST_STAGE) {
            if (resultCode == SelectProcessActivity.RESULT_CODE) {
                // If the result has no "type" extra, the page receives 1.
                mCompletionHandler.complete(NativeResponse.success(data.getIntExtra("type", 1)));
            } else {
                mCompletionHandler.complete(NativeResponse.success(null));
            }
        }
    }

    /**
     * preUpload under the page's tenant, then the upload; the page gets the file once both pass.
     */
    private void uploadFile(String path, Integer seconds) {
        // Two requests in a row: preUpload sends the file's name, extension, size and MIME type,
        // and its result decides where and how doUpload sends the bytes.
        File file = new File(path);
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(getAppActivity());
        String accountId = SpUtils.getAccountId(getAppActivity());
        PreUploadReq preUploadReq = new PreUploadReq();
        preUploadReq.setSourceType(63);
        preUploadReq.setFileName(file.getName());
        preUploadReq.setFileExtension(FileUtils.getFileSuffix(path));
        // File.length() gives 0 when the path does not exist.
        preUploadReq.setFileSize(file.length());
        preUploadReq.setFileType(FileUtils.getFileMimeType(path));
        // Token, account id and tenant go with the request; with a null tenant no tenantId header
        // is sent.
        NetWorkManager.getRequest().preUpload(token, accountId, mTenantId, preUploadReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(res -> {
                    // Runs on the main thread because of applySchedulers, and starts the second
                    // request from there.
                    doUpload(file, res, seconds);
                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }

    /**
     * Posts the file as multipart to the URL that preUpload returned, built from the file and the
     * preUpload result.
     */
    private void doUpload(File file, PreUploadRes res, Integer seconds) {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        NetWorkManager.getRequest().upload(res.getUrl(), ApiService.fileToMultipartBody(file, res))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(res_upload -> {

                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                }, () -> {
                    // Runs after any successful upload, whether or not a body came back, because
                    // handleResult completes without emitting when data is null. The URL given to
                    // the page is the upload URL joined to the stored key with "/"; for example, a
                    // URL of base and a key of k.jpg give base/k.jpg.
                    mCompletionHandler.complete(NativeResponse.success(new FileRes(res.getFileId(), res.getUrl() + "/" + res.getKey(), seconds)));
                });
    }
}
