/*
 * Settings screen. Its rows open web pages by numeric page type, confirm logout, check for an app
 * update, and open role selection, and the screen also shows the installed version name. Logout
 * opens the login screen, clears saved preferences and posts a LogoutEvent. The update check
 * fetches the latest version; no data means there is nothing new, and otherwise the version data
 * is handed to the update library's DownloadManager. A bottom sheet maps a picked role to a
 * number, binds it on the server and saves the role that the server returns.
 */
package com.fenrovio.orthok.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.net.req.BandRoleReq;
import com.fenrovio.orthok.data.net.res.LoginRes;
import com.fenrovio.orthok.data.net.res.SelectRoleRes;
import com.fenrovio.orthok.data.net.res.VersionRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivitySettingBinding;
import com.fenrovio.orthok.event.LogoutEvent;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.util.VersionUtils;
import com.garlarel.common.widget.title.DefTitleBar;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends AppActivity<ActivitySettingBinding> {

    @Override
    protected void initTitle(DefTitleBar mTitleBar) {
        super.initTitle(mTitleBar);
        mTitleBar.setTitle(getString(R.string.setting));
    }

    @Override
    protected void initView() {
        super.initView();
        viewBinding.rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row passes its own page type to the shared web activity together with a
                // title: 5 for this row, 3 and 4 for the next two.
                ViewUtil.goCommonWebActivity(
                        SettingActivity.this,
                        5,
                        "关于我们");
            }
        });
        viewBinding.rlRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.goCommonWebActivity(
                        SettingActivity.this,
                        3,
                        "隐私条款");
            }
        });
        viewBinding.rlServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.goCommonWebActivity(
                        SettingActivity.this,
                        4,
                        "用户服务协议");
            }
        });
        viewBinding.rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessagePositiveDialog();
            }
        });
        viewBinding.rlUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAppVersion();
            }
        });
        viewBinding.rlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SETTING tag tells RoleSelectActivity that it was opened from settings.
                RoleSelectActivity.goSelectRole(mContent, RoleSelectActivity.SETTING);
            }
        });

        String nowVersion = VersionUtils.getNowVersionName(this);
        viewBinding.tvNowVersion.setText("当前版本：" + nowVersion);
    }

    private void showMessagePositiveDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您确定要退出登录吗？")
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.cancel();
                    }
                })
                .addAction(0, "确定", 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Login is started before the preferences are cleared and the event is
                        // posted, so subscribers to LogoutEvent can react while this screen
                        // finishes.
                        startActivity(LoginActivity.class);
                        SpUtils.clearAll(mContent);
                        EventBus.getDefault().post(new LogoutEvent());
                        dialog.cancel();
                        finish();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }


    private void getAppVersion() {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(getAppActivity());
        NetWorkManager
                .getRequest()
                .getLatestVersion(token, 1)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(this::onLatestVersion, this::onError);
    }

    private void onLatestVersion(VersionRes res) {
        // The server reports no newer version as an empty result, shown here as a toast.
        if (res == null) {
            ToastUtils.alert(mContent, "暂无更新");
            return;
        }
        doUpdate(res);
    }

    private void onError(Throwable throwable) {
        ToastNetUtils.alert(this, (ApiException) throwable);
    }

    private void doUpdate(VersionRes res) {
        UpdateConfiguration configuration = new UpdateConfiguration();
        configuration
                .setForcedUpgrade(res.getVersionForce() == 1)//强制更新
                .setDialogImage(R.mipmap.ic_update_bg)//背景
                .setDialogButtonColor(Color.parseColor("#00A185"))//按钮颜色
                .setDialogProgressBarColor(Color.parseColor("#00A185"))//进度条颜色
                .setDialogButtonTextColor(Color.WHITE);//按钮文字颜色

        // DownloadManager is configured with the server's file address, version code, name and
        // notes. download() then hands over to the library, which shows its own update dialog and
        // progress.
        DownloadManager.getInstance(this)
                .setApkName("orthok.apk")
                .setApkUrl(res.getVersionDownloadUrl())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setConfiguration(configuration)
                .setApkVersionCode(res.getVersionCode())
                .setApkVersionName(res.getVersionName())
                .setShowNewerToast(true)
                .setApkDescription(res.getVersionUpdateContent())
                .download();

    }

    /**
     * Binds the chosen role using the account id and token from the saved login data.
     */
    private void bandRole(Integer role) {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        BandRoleReq req = new BandRoleReq();
        req.setAccountRole(role);
        LoginRes loginBean = SpUtils.getLoginBean(this);
        String accoId = loginBean.getAccouserId();
        String token = loginBean.getToken();
        NetWorkManager
                .getRequest()
                .bandRole(token, accoId, req)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(this::onRoleBound, this::onError);
    }

    private void onRoleBound(SelectRoleRes res) {
        //直接保存新的信息即可
        SpUtils.setRole(mContent, res.getAccountRole());
        ToastUtils.alert(mContent, "角色切换成功");
    }

    private void showSelectRole() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(mContent);
        builder.setGravityCenter(true)
                .setSkinManager(QMUISkinManager.defaultInstance(mContent))
                .setAddCancelBtn(true)
                .setAllowDrag(false)
                .setNeedRightMark(false)
                .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
                    dialog.dismiss();
                    // Sheet positions start at 0, so the first item becomes role 1 and the second
                    // becomes role 2.
                    bandRole(position + 1);
                });
        builder.addItem("医生");
        builder.addItem("医辅");
        builder.build().show();
    }
}
