/*
 * Handles login by either password or SMS verification code, toggled by tvLoginSwitch, and refuses
 * to proceed until the agreement checkbox is ticked. A successful login stores the token, account
 * id, login bean and role through SpUtils. It then opens role selection when the register tag is
 * 0, or the main screen otherwise. On first use a rule dialog with clickable agreement titles must
 * be accepted, or the screen closes. Every onStart asks the server for the latest version and
 * passes any result to the download manager.
 */
package com.fenrovio.orthok.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.LoginReq;
import com.fenrovio.orthok.data.net.req.SendVCodeReq;
import com.fenrovio.orthok.data.net.res.VersionRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityLoginBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.dialog.RuleDialog;
import com.fenrovio.orthok.util.TimeCount;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.util.KeyBoardUtils;
import com.garlarel.common.util.LogUtils;
import com.garlarel.common.util.StringUtil;

public class LoginActivity extends AppActivity<ActivityLoginBinding> {
    private static final String TAG = "LoginActivity";
    private TimeCount mTimeCount;

    @Override
    protected void initView() {
        super.initView();
        viewBinding.btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before validation so the toast is not hidden behind it.
                KeyBoardUtils.closeKeyboard(LoginActivity.this);
                doLogin();
            }
        });
        viewBinding.etPassword.setBackgroundColor(getResources().getColor(R.color.bg_white));
        viewBinding.etVcode.setBackgroundColor(getResources().getColor(R.color.bg_white));
        viewBinding.etAccount.setBackgroundColor(getResources().getColor(R.color.bg_white));
        viewBinding.tvGetVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getEtText(viewBinding.etAccount);
                if (StringUtil.isEmpty(phone)) {
                    // With no phone entered the user gets a hint anchored to the code button and
                    // no code is requested.
                    ToastUtils.alert(LoginActivity.this, "请先输入手机号", viewBinding.tvGetVcode);
                    return;
                }
                doSendCode(phone);
            }
        });
        viewBinding.tvServeRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same page ids, 4 and 3, are used by the span links in generateSp, so both
                // entry points open the same pages.
                ViewUtil.goCommonWebActivity(mContent,4,"用户服务协议");
            }
        });
        viewBinding.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.goCommonWebActivity(mContent,3,"隐私条款");
            }
        });
        // Checked means password mode: the code card is hidden and its field cleared. Unchecked
        // shows the code card and clears the password, so the hidden field never keeps a stale
        // value.
        viewBinding.tvLoginSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                viewBinding.cvVcode.setVisibility(View.GONE);
                viewBinding.cvPassword.setVisibility(View.VISIBLE);
                // The switch label names the other mode, and the login button text changes with
                // the mode.
                viewBinding.tvLoginSwitch.setText("验证码登录");
                viewBinding.btLogin.setText(getString(R.string.login));
                viewBinding.etVcode.setText("");
            } else {
                viewBinding.cvPassword.setVisibility(View.GONE);
                viewBinding.cvVcode.setVisibility(View.VISIBLE);
                viewBinding.tvLoginSwitch.setText("密码登录");
                viewBinding.btLogin.setText(getString(R.string.login_register));
                viewBinding.etPassword.setText("");

            }
        });
        viewBinding.tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForgetPasswordActivity.class);
            }
        });
        // Sixty one-second ticks on tvGetVcode, started only after a code is sent.
        mTimeCount = new TimeCount(60 * 1000, 1000, viewBinding.tvGetVcode);
        // Picking an option here only writes a log line; nothing else changes.
        viewBinding.rgEnv.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_35:
                        LogUtils.i(TAG,"35");
                        break;
                    case R.id.rb_beta:
                        LogUtils.i(TAG,"BETA");
                        break;

                }
            }
        });
        // The dialog appears only while no agreement is stored. Accepting it stores true, so it is
        // skipped on later launches.
        if(!SpUtils.getAgreeRule(mContent)) showRuleDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 12){
            // The intent is read only when SelectProcessActivity returns its RESULT_CODE, with
            // type defaulting to 0. Any other result for request 12 shows a "no selection" toast
            // instead.
            if(resultCode == SelectProcessActivity.RESULT_CODE){
               int  type = data.getIntExtra("type",0);
               ToastUtils.alert(mContent,type+"");
            }else{
                ToastUtils.alert(mContent,"没有进行选择");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot update the button after the activity is destroyed.
        mTimeCount.cancel();
    }

    private void doSendCode(String phone) {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        SendVCodeReq sendVCodeReq = new SendVCodeReq();
        sendVCodeReq.setPhone(phone);
        NetWorkManager.getRequest().sendVCode(sendVCodeReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    mTimeCount.start();
                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }

    private void doLogin() {
        LogUtils.i(TAG,"1111");
        // The agreement checkbox is checked before any field, so an unticked box blocks login even
        // when all fields are filled.
        if(!viewBinding.cbRule.isChecked()){
            LogUtils.i(TAG,"1111");
            ToastUtils.alert(mContent,"请阅读并同意服务协议和隐私条款",viewBinding.getRoot());
            return;
        }
        LoginReq loginReq = new LoginReq();
        String phone = getEtText(viewBinding.etAccount);
        String password = getEtText(viewBinding.etPassword);
        String vcode = getEtText(viewBinding.etVcode);
        // The switch state picks the required pair: phone plus password in password mode, phone
        // plus code otherwise.
        if (viewBinding.tvLoginSwitch.isChecked()) {
            if (StringUtil.isEmpty(phone, password)) {
                ToastUtils.alert(this, "账号和密码不能为空", viewBinding.getRoot());
                return;
            }
        } else {
            if (StringUtil.isEmpty(phone, vcode)) {
                ToastUtils.alert(this, "账号和验证码不能为空", viewBinding.getRoot());
                return;
            }
        }
        // The account is always the phone, and only the credential for the current mode is set on
        // the request.
        loginReq.setAccount(phone);
        if (viewBinding.tvLoginSwitch.isChecked()) {
            loginReq.setPassword(password);
        } else {
            loginReq.setCode(vcode);
        }
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        NetWorkManager.getRequest().loginByPhone(loginReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Application context is used for storage so the saved values are not tied to
                    // this activity, which finishes right after.
                    SpUtils.setToken(getApplicationContext(), result.getToken());
                    SpUtils.setAccountId(getApplicationContext(), result.getAccouserId());
                    SpUtils.setLoginBean(getApplicationContext(), result);
                    Integer roleType = result.getRegisterTag();
                    SpUtils.setRole(getApplicationContext(), roleType);
                    // A register tag of 0 sends the user to RoleSelectActivity and any other value
                    // to MainActivity. The login screen finishes either way.
                    if (roleType == 0) {
                        startActivity(RoleSelectActivity.class);
                    } else {
                        startActivity(MainActivity.class);
                    }
                    finish();

                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    /**
     * Accepting stores the agreement and dismisses the dialog. Cancelling finishes the login
     * screen, so it cannot be used without agreeing.
     */
    private void showRuleDialog() {
        RuleDialog ruleDialog = new RuleDialog(mContent);
        TextView tvContent = ruleDialog.getTvContent();
        tvContent.setText(generateSp(tvContent, getString(R.string.rule)));
        ruleDialog.setOnClickSelect(new RuleDialog.OnDialogClickListener() {
            @Override
            public void onOkClick(View view) {
                SpUtils.setAgreeRule(mContent,true);
                ruleDialog.dismiss();
            }

            @Override
            public void onCancelClick(View view) {
                finish();
            }
        });
        ruleDialog.show();
    }

    /**
     * Each of the two titles is scanned for separately, and every occurrence becomes a touchable
     * span opening its page. Both markers are six characters including the brackets, hence +6. For
     * example, a title found at index 10 gets a span over 10–16, and the search resumes at 16.
     */
    private SpannableString generateSp(TextView textView, String content) {
        SpannableString spannableContent = new SpannableString(content);
        int start = 0;
        // 从文本中找到所有 "《》" 的内容成为超链接
        while (start > -1) {
            int firstPosition = content.indexOf("《服务协议》", start);
            if (firstPosition > -1) {
                int lastPosition = firstPosition + 6;
                start = lastPosition;
                QMUITouchableSpan touchableSpan = new QMUITouchableSpan(textView, R.attr.app_skin_span_normal_text_color, R.attr.app_skin_span_pressed_text_color, R.attr.app_skin_span_normal_bg_color, R.attr.app_skin_span_pressed_bg_color) {
                    @Override
                    public void onSpanClick(View widget) {
                        ViewUtil.goCommonWebActivity(mContent,4,"用户服务协议");
                    }
                };
                // INCLUSIVE_EXCLUSIVE lets text typed at the span's start join the span, while
                // text typed at its end does not.
                spannableContent.setSpan(touchableSpan, firstPosition, lastPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 如果找不到《》，说明文档中所有需要点击的部分都找完了，可以退出循环了
                break;
            }
        }
        // Resetting start is required because the first loop leaves it past the last
        // service-agreement match, and the privacy title may appear earlier.
        start = 0;
        while (start > -1) {
            int firstPosition = content.indexOf("《隐私条款》", start);
            if (firstPosition > -1) {
                int lastPosition = firstPosition + 6;
                start = lastPosition;
                QMUITouchableSpan touchableSpan = new QMUITouchableSpan(textView, R.attr.app_skin_span_normal_text_color, R.attr.app_skin_span_pressed_text_color, R.attr.app_skin_span_normal_bg_color, R.attr.app_skin_span_pressed_bg_color) {
                    @Override
                    public void onSpanClick(View widget) {
                        ViewUtil.goCommonWebActivity(mContent,3,"隐私条款");
                    }
                };
                spannableContent.setSpan(touchableSpan, firstPosition, lastPosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 如果找不到《》，说明文档中所有需要点击的部分都找完了，可以退出循环了
                break;
            }
        }
        return spannableContent;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so the version check repeats on every
        // return, not just on creation.
        checkAppVersion();
    }

    private void checkAppVersion() {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(getAppActivity());
        NetWorkManager.getRequest().getLatestVersion(token, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // A null result means there is nothing to offer, so no update dialog is built.
                    if (result == null) return;
                    doUpdate(result);

                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }

    private void doUpdate(VersionRes appVersionRes) {
        UpdateConfiguration configuration = new UpdateConfiguration();
        // A versionForce of exactly 1 makes the upgrade forced; any other value leaves it
        // optional.
        configuration.setForcedUpgrade(appVersionRes.getVersionForce() == 1)
                .setDialogImage(R.mipmap.ic_update_bg)
                .setDialogButtonColor(Color.parseColor("#00A185"))
                .setDialogProgressBarColor(Color.parseColor("#00A185"))
                .setDialogButtonTextColor(Color.WHITE);
        DownloadManager manager = DownloadManager.getInstance(this);
        // The file is saved as orthok.apk. URL, version code, version name and description all
        // come from the server response, and the "already newest" toast is turned off.
        manager.setApkName("orthok.apk")
                .setApkUrl(appVersionRes.getVersionDownloadUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setConfiguration(configuration)
                .setApkVersionCode(appVersionRes.getVersionCode())
                .setApkVersionName(appVersionRes.getVersionName())
                .setShowNewerToast(false)
                .setApkDescription(appVersionRes.getVersionUpdateContent())
                .download();
    }
}
