/*
 * Resets a password by phone number: the user first requests a verification code, then submits the
 * phone, the code and a new password. The code button checks that a phone was entered and calls
 * sendVCode. Only on success does it start the 60-second TimeCount bound to that button, and
 * onDestroy cancels that countdown. The submit button validates all three fields, posts a
 * ForgetPasswordReq and closes the screen on success. Failures from either request are shown
 * through ToastNetUtils.
 */
package com.fenrovio.orthok.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.ForgetPasswordReq;
import com.fenrovio.orthok.data.net.req.SendVCodeReq;
import com.fenrovio.orthok.databinding.ActivityForgetPasswordBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.util.TimeCount;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.util.StringUtil;
import com.garlarel.common.widget.title.DefTitleBar;

public class ForgetPasswordActivity extends AppActivity<ActivityForgetPasswordBinding> {
    private static final String TAG = "ForgetPasswordActivity";
    /**
     * Created in initView, started only after a code is sent successfully, and cancelled in
     * onDestroy, which therefore relies on initView having run.
     */
    private TimeCount mTimeCount;

    @Override
    protected void initTitle(DefTitleBar defTitleBar) {
        super.initTitle(defTitleBar);
        defTitleBar.setTitle(getString(R.string.forget_password));
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.etPassword.setBackgroundColor(getResources().getColor(R.color.bg_white));
        viewBinding.etVcode.setBackgroundColor(getResources().getColor(R.color.bg_white));
        viewBinding.etAccount.setBackgroundColor(getResources().getColor(R.color.bg_white));
        // Checked shows the password as plain text and unchecked masks it again.
        viewBinding.cbPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //如果选中，显示密码
                viewBinding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                viewBinding.etPassword.setSelection(viewBinding.etPassword.getText().length());
            } else {
                //否则隐藏密码
                viewBinding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                viewBinding.etPassword.setSelection(viewBinding.etPassword.getText().length());
            }


        });
        viewBinding.tvGetVcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getEtText(viewBinding.etAccount);
                // With no phone entered the user gets a hint and no request is sent.
                if (StringUtil.isEmpty(phone)) {
                    ToastUtils.alert(ForgetPasswordActivity.this, "请先输入手机号", viewBinding.getRoot());
                    return;
                }
                doSendCode(phone);
            }
        });
        viewBinding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doChangePassword();
            }
        });
        // 60 × 1000 ms total with 1000 ms ticks gives sixty one-second updates on tvGetVcode.
        mTimeCount = new TimeCount(60 * 1000, 1000, viewBinding.tvGetVcode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the button after the screen is gone.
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
                    // The countdown starts only when the server accepts the send, so a failed send
                    // leaves the button usable straight away.
                    mTimeCount.start();
                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }
    private void doChangePassword() {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
        String phone = getEtText(viewBinding.etAccount);
        String password = getEtText(viewBinding.etPassword);
        String vcode = getEtText(viewBinding.etVcode);
        // All three fields go to StringUtil.isEmpty. When it reports empty, a message is shown and
        // no request object is built.
        if (StringUtil.isEmpty(phone, password,vcode)) {
            ToastUtils.alert(this, "账号、验证码、密码不能为空", viewBinding.getRoot());
            return;
        }
        ForgetPasswordReq forgetPasswordReq = new ForgetPasswordReq();
        forgetPasswordReq.setPhone(phone);
        forgetPasswordReq.setNewPassword(password);
        forgetPasswordReq.setCode(vcode);
        NetWorkManager.getRequest().forgetPassword(forgetPasswordReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    ToastUtils.alert(ForgetPasswordActivity.this,"密码设置成功");
                    // Closing the screen on success returns the user to whatever opened it,
                    // typically the login screen.
                    finish();
                }, throwable -> {
                    ToastNetUtils.alert(this, (ApiException) throwable);
                });
    }
}
