/*
 * Launch screen with no title bar and no view work of its own; initData picks the next screen and
 * closes this one.
 */
package com.fenrovio.orthok.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityWelcomeBinding;

/**
 * 启动页：没有保存的 token 去登录页，否则去首页
 */
public class WelcomeActivity extends AppActivity<ActivityWelcomeBinding> {

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(SpUtils.getToken(this))) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(MainActivity.class);
        }
        // Finishing takes the splash off the back stack, so back from login or home does not
        // return here.
        finish();
    }
}
