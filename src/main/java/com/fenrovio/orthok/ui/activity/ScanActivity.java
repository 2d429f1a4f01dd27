/*
 * Scans QR codes with the camera view and acts on each result. A result ending in "ok" asks for
 * confirmation in AuthLoginDialog and then sends it as a web-login key for the stored tenant. Any
 * other result is looked up on the server. An unknown code offers a rescan. A known one either
 * opens SelectProcessActivity to pick the visit link or goes straight to the reception request. A
 * successful reception builds the patient-detail web address and opens it once the camera, audio
 * and storage permissions are held, then closes this screen. The fields mAuthCode, nowTreaId and
 * mGrantedDetail carry values between these asynchronous callbacks.
 */
package com.fenrovio.orthok.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.ReceptionReq;
import com.fenrovio.orthok.data.net.req.WebAuthReq;
import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.ReceptionRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityScanBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.dialog.AuthLoginDialog;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.util.LogUtils;
import com.garlarel.common.widget.title.DefTitleBar;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends AppActivity<ActivityScanBinding> implements
        QRCodeView.Delegate, AuthLoginDialog.OnDialogClickListener {
    private static final String TAG = "ScanActivity";
    /**
     * Created on first use and reused for later scans; it is dismissed on cancel or on a
     * successful authorization.
     */
    private AuthLoginDialog authLoginDialog;

    @Override
    protected void initTitle(DefTitleBar mTitleBar) {
        super.initTitle(mTitleBar);
        mTitleBar.setTitle(getString(R.string.scan));
    }

    @Override
    protected void initView() {
        super.initView();
        // Without the delegate, decode results and camera errors would not reach the callbacks
        // below.
        viewBinding.zxingView.setDelegate(this);
        String tip = getString(R.string.scan_all_hit);
        viewBinding.tvHit.setText(tip);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only while the screen is visible: it starts here and stops in onStop.
        // After a failed lookup the code calls startSpot again so another code can be read.
        viewBinding.zxingView.startCamera();
        viewBinding.zxingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        viewBinding.zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        viewBinding.zxingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // One 200 ms pulse marks a recognised login code before the dialog appears.
        vibrator.vibrate(200);
    }

    /**
     * Holds the last scanned text so onOkClick can send it after the user confirms in the dialog.
     */
    private String mAuthCode = "";

    @Override
    public void onScanQRCodeSuccess(String result) {
        mAuthCode = result;
        // For example, "a1b2ok" vibrates and asks for confirmation, while "a1b2" goes to the
        // server lookup in qrcode.
        if (mAuthCode.endsWith("ok")) {
            vibrate();
            showMoreDialog();
        } else {
            qrcode(result);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = viewBinding.zxingView.getScanBoxView().getTipText();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // The failure is only logged and nothing is shown to the user.
        LogUtils.e(TAG, "打开相机出错");
    }


    private void showMoreDialog() {
        if (authLoginDialog == null) {
            authLoginDialog = new AuthLoginDialog(getAppActivity());
        }
        // The listener is set again on every show, so the cached dialog always reports to this
        // activity.
        authLoginDialog.setOnClickSelect(this);
        authLoginDialog.show();
    }

    @Override
    public void onOkClick(View view) {
        doAuthLogin(mAuthCode);
    }

    @Override
    public void onCancelClick(View view) {
        // Cancelling closes the whole scan screen as well as the dialog.
        authLoginDialog.dismiss();
        finish();
    }

    /**
     * Sends the scanned key with type 1, plus the stored token, account id and tenant id. When no
     * tenant is stored it shows an alert and sends no request.
     */
    private void doAuthLogin(String code) {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        WebAuthReq req = new WebAuthReq();
        req.setKey(code);
        req.setType(1);
        String token = SpUtils.getToken(this);
        String accoId = SpUtils.getAccountId(this);
        AuthTenant tenantBean = SpUtils.getTenantBean(mContent);
        if (tenantBean == null) {
            ToastUtils.alert(this, "您没有可以授权的租户");
            return;
        }
        Long tenaId = tenantBean.getTenaId();

        NetWorkManager
                .getRequest()
                .webAuth(token, accoId, tenaId, req)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(this::onAuthSuccess, this::onError);
    }

    private void onAuthSuccess(Object res) {
        ToastUtils.alert(this, "授权成功");
        // The dialog is dismissed before finish so it does not outlive the activity.
        authLoginDialog.dismiss();
        finish();
    }

    private void onError(Throwable throwable) {
        ToastNetUtils.alert(this, (ApiException) throwable);
    }


    /**
     * Looks up the scanned code using the token, account id and tenant saved in preferences.
     */
    private void qrcode(String code) {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(mContent);
        String accoId = SpUtils.getAccountId(mContent);
        Long tenant = SpUtils.getTenant(mContent);
        NetWorkManager
                .getRequest()
                .qrcode(token, accoId, tenant, code)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(res -> {
                    // An isExist of 0 means the server does not know the code. Otherwise the
                    // treatment id is kept in nowTreaId, because onActivityResult needs it after
                    // the process choice.
                    if (res.getIsExist() == 0) {
                        showMessagePositiveDialog();
                    } else {
                        nowTreaId = res.getTreaId();
                        // A linkType of 0 lets the user choose the process, and the reply comes
                        // back under request code 101. Any other value is passed straight on as
                        // the attend link.
                        if (res.getLinkType() == 0) {
                            //选择接诊流程
                            Intent intent = new Intent(mContent, SelectProcessActivity.class);
                            startActivityForResult(intent, 101);
                        } else {
                            //开启就诊流程
                            reception(res.getTreaId(), res.getLinkType());
                        }
                    }
                }, e -> {
                    ToastNetUtils.alert(mContent, (ApiException) e);
                    // Spotting restarts so the user can try another code without leaving the
                    // screen.
                    viewBinding.zxingView.startSpot();
                });
    }


    private void showMessagePositiveDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("未识别的二维码")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction(0, "重新扫描", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The only action in this dialog resumes spotting and then closes the
                        // dialog.
                        viewBinding.zxingView.startSpot();
                        dialog.cancel();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    private String nowTreaId;

    /**
     * Starts the visit for treatId, using attendLink either from the lookup or from the process
     * chosen in SelectProcessActivity.
     */
    private void reception(String treaId, Integer attendLink) {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(mContent);
        String accoId = SpUtils.getAccountId(mContent);
        Long tenant = SpUtils.getTenant(mContent);
        ReceptionReq req = new ReceptionReq();
        req.setTreaId(treaId);
        req.setTenantId(tenant);
        req.setAttendLink(attendLink);
        NetWorkManager
                .getRequest()
                .reception(token, accoId, tenant, req)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(res -> {
                    // The scan screen closes once the detail page has opened, after the
                    // permissions are granted when they have to be asked for.
                    goTreadDetail(String.valueOf(res.getPatiId()), res, treaId);
                }, e -> {
                    ToastNetUtils.alert(mContent, (ApiException) e);
                    // As after a failed lookup, spotting restarts so another code can be read.
                    viewBinding.zxingView.startSpot();
                });

    }

    /**
     * Opens the patient-detail page only when all four permissions are already held. Otherwise it
     * parks a retry in mGrantedDetail and asks for them.
     */
    private void goTreadDetail(String patientId, ReceptionRes receptionRes, String treaId) {
        String[] perms = {
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        };

        if (EasyPermissions.hasPermissions(mContent, perms)) {
            String accountId = SpUtils.getAccountId(mContent);
            String token = SpUtils.getToken(mContent);
            Long tenant = SpUtils.getTenant(mContent);
            Integer patientType = receptionRes.getPatientType();
            String processId = receptionRes.getProcessId();
            String patientDetailUrl = getPatientDetailUrl(
                    accountId,
                    token,
                    String.valueOf(tenant),
                    patientId,
                    patientType, treaId, processId);
            ViewUtil.goWebActivity(
                    mContent,
                    patientDetailUrl,
                    "",
                    tenant);
            // Finishing here keeps the scanner out of the back stack behind the web page.
            finish();
        } else {
            // Request code 1: the grant comes back through onRequestPermissionsResult and opens
            // this patient's page in goGrantedDetail.
            mGrantedDetail = () -> goTreadDetail(patientId, receptionRes, treaId);
            EasyPermissions.requestPermissions(this, "扫描二维码需要以下权限:\n\n1.拍照", 1, perms);
        }
    }

    /**
     * Holds the pending detail navigation between the permission request and its grant, and stays
     * null the rest of the time.
     */
    private Runnable mGrantedDetail;

    /**
     * Opens, once, the page of the patient received while the permissions were asked for.
     */
    @AfterPermissionGranted(1)
    private void goGrantedDetail() {
        Runnable detail = mGrantedDetail;
        // The runnable is cleared before it runs, so a single grant opens the page only once. If
        // permissions are still missing, goTreadDetail stores a new runnable and asks again.
        mGrantedDetail = null;
        if (detail != null) {
            detail.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions calls the @AfterPermissionGranted(1) method when every permission asked
        // for under code 1 has been granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Builds the web address for the reception detail page. Because appendEncodedPath keeps "#"
     * and "/" as they are, the query parameters land after the "#" in the built string.
     */
    private String getPatientDetailUrl(String accoId, String token, String tenant,
                                       String patientId, Integer patientType, String treaId, String processId) {
        Uri.Builder builder = Uri.parse("https://clinic.example").buildUpon();
        int isPersonalTenant = SpUtils.getIsPersonTenant(mContent);
        // There are seven path segments after detail. For example, patient "7", treatment "t9",
        // tenant "3", process "p2", isPersonal 0 and patientType 1 give "7/t9/3/p2/1/0/1".
        builder.appendEncodedPath("wap/#/reception/detail/" + String.format("%s/%s/%s/%s/%s/%s/%s",
                patientId,
                treaId,
                tenant,
                processId, 1, isPersonalTenant, patientType));
        builder.appendQueryParameter("accoId", accoId);
        builder.appendQueryParameter("token", token);
        // userId repeats the account id.
        builder.appendQueryParameter("userId", accoId);
        builder.appendQueryParameter("tenantId", tenant);
        builder.appendQueryParameter("platform", "3");
        builder.appendQueryParameter("device", "Android");
        String version = QMUIPackageHelper.getAppVersion(mContent);
        // The "os" parameter carries this app's version name, not the system version.
        builder.appendQueryParameter("os", version);
        builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
        builder.appendQueryParameter("isDoctor", "1");
        builder.appendQueryParameter("isPersonal", String.valueOf(isPersonalTenant));
        return builder.build().toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the "Next" button of SelectProcessActivity sets RESULT_CODE, so backing out of that
        // screen starts no reception.
        if (requestCode == 101 && resultCode == SelectProcessActivity.RESULT_CODE) {
            // Falls back to 0 when the extra is absent.
            Integer type = data.getIntExtra("type", 0);
            reception(nowTreaId, type);
        }
    }
}
