/*
 * Lets the account pick doctor or nurse and saves that choice on the server and locally. Two check
 * controls act as a pair, one preselected from the stored role. The next button calls bandRole
 * with the stored login's token and account id. On success the role returned by the server is
 * stored, and the "from" extra given to goSelectRole decides the next step: the login flow opens
 * MainActivity, while the settings flow confirms and closes.
 */
package com.fenrovio.orthok.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.BandRoleReq;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityRoleSelectBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.fenrovio.orthok.util.ToastUtils;

import java.util.Objects;

public class RoleSelectActivity extends AppActivity<ActivityRoleSelectBinding> {
    /**
     * Values for the "from" extra; getIntExtra returns an int, which is boxed back into mFrom and
     * compared with Objects.equals.
     */
    public static final Integer LOGIN = 1;
    public static final Integer SETTING = 2;

    private Integer mFrom;

    public static void goSelectRole(Context context, Integer from) {
        Intent intent = new Intent(context, RoleSelectActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing extra falls back to LOGIN, so starting this screen without goSelectRole
        // behaves as the login flow.
        mFrom = getIntent().getIntExtra("from", LOGIN);
    }

    @Override
    protected void initView() {
        super.initView();
        // Checking one control unchecks the other; unchecking does nothing, so both can end up
        // unchecked, and bandRole rejects that case.
        viewBinding.crlDoctor.setOnCheckedChangeListener(isChecked -> {
            if (isChecked) {
                viewBinding.crlNurse.setChecked(false);
            }
        });
        viewBinding.crlNurse.setOnCheckedChangeListener(isChecked -> {
            if (isChecked) {
                viewBinding.crlDoctor.setChecked(false);
            }
        });
        viewBinding.btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bandRole();
            }
        });
        // A stored role below 2 (for example 0 or 1) preselects doctor; 2 or more preselects
        // nurse.
        if (SpUtils.getRole(mContent) < 2) {
            viewBinding.crlDoctor.setChecked(true);
        } else {
            viewBinding.crlNurse.setChecked(true);
        }
    }

    private void bandRole() {
        if (!viewBinding.crlDoctor.isChecked() && !viewBinding.crlNurse.isChecked()) {
            ToastUtils.alert(this, "请先选择角色，再点击下一步", viewBinding.getRoot());
            return;
        }
        // 1 = doctor, 2 = nurse
        int role = viewBinding.crlDoctor.isChecked() ? 1 : 2;
        SchedulerProvider provider = SchedulerProvider.getInstance();
        BandRoleReq req = new BandRoleReq();
        req.setAccountRole(role);

        // The token and account id come from the stored login object, not from the separate
        // SpUtils getters used on the patient screens.
        LoginRes accountBean = SpUtils.getLoginBean(this);
        String accId = accountBean.getAccouserId();
        String token = accountBean.getToken();
        NetWorkManager.getRequest().bandRole(
                        token, accId, req)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(res -> {
                    // Stores the role the server returns, not the local choice, so the saved value
                    // follows the server.
                    SpUtils.setRole(mContent, res.getAccountRole());
                    if (Objects.equals(mFrom, LOGIN)) {
                        startActivity(MainActivity.class);
                        // Finishing after starting MainActivity removes this screen from the back
                        // stack in the login flow.
                        finish();
                    } else {
                        ToastUtils.alert(mContent, "切换角色成功");
                        finish();
                    }
                }, e -> ToastNetUtils.alert(this, (ApiException) e));
    }

    @Override
    protected boolean isNeedTitle() {
        return false;
    }
}
