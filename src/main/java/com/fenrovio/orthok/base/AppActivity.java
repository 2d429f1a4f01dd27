/*
 * Base activity for the app's screens. Before creation it locks portrait orientation, registers
 * itself on the default EventBus, and sets dark status bar text on a white background. It then
 * builds a default title bar unless a subclass opts out. While registered, it answers a
 * TokenErrorEvent by offering a re-login dialog, and a LogoutEvent by finishing when it is not
 * resumed. onDestroy removes the registration.
 */
package com.fenrovio.orthok.base;

import android.content.pm.ActivityInfo;

import androidx.viewbinding.ViewBinding;

import com.leaf.library.StatusBarUtil;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.event.LogoutEvent;
import com.fenrovio.orthok.event.TokenErrorEvent;
import com.fenrovio.orthok.ui.activity.LoginActivity;
import com.garlarel.common.base.BaseActivity;
import com.garlarel.common.widget.title.DefBarBuild;
import com.garlarel.common.widget.title.DefTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * desc   : App Activity 基类
 */
public abstract class AppActivity<T extends ViewBinding> extends BaseActivity <T>{

    private static final String TAG = AppActivity.class.getSimpleName();

    protected DefTitleBar mTitleBar;

    private int mCurrentDialogStyle = com.qmuiteam.qmui.R.style.QMUI_Dialog;
    private QMUIDialog qmuiDialog;


    //初始化标题栏
    @Override
    protected final void initTitle() {
        // Subclasses return false from isNeedTitle to skip the bar, and mTitleBar then stays null.
        if (isNeedTitle()) {
            mTitleBar = new DefBarBuild(this,null)
                    .setLeftRes(R.mipmap.ic_back)
                    .setBgColor(getResources().getColor(R.color.colorPrimary))
                    .build();

            initTitle(mTitleBar);
        }
    }

    //初始化标题栏，子类可在这里设置
    protected void initTitle(DefTitleBar titleBar){

    }

    protected boolean isNeedTitle(){
        return true;
    }

    @Override
    protected void beforeCreate() {
        super.beforeCreate();

        //设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Registration here is paired with unregister in onDestroy, so both onMessageEvent methods
        // receive events only between the two calls.
        EventBus.getDefault().register(this);

        // 设置状态栏黑色字体
        StatusBarUtil.setDarkMode(this);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_white));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TokenErrorEvent event){
       // Every registered activity gets the event, but only the resumed one shows the dialog, so
       // activities further back on the stack do not each open one.
       if(isResume){
           showMessagePositiveDialog();
       }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogoutEvent event){
        // Activities that are not in front finish when a logout is posted. The resumed one, whose
        // dialog posted the event, finishes itself in the action handler instead.
        if(!isResume){
            finish();
        }
    }

    private void showMessagePositiveDialog() {
        // The dialog is built once per activity and shown again on later token errors.
        if(qmuiDialog==null){
            qmuiDialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage("您的账号在其他地方登录或者已过期，请重新登录")
                    .setSkinManager(QMUISkinManager.defaultInstance(this))
                    .addAction("取消", (dialog, index) -> {
                        EventBus.getDefault().post(new LogoutEvent());

                        // Clears everything stored through SpUtils before this screen finishes.
                        SpUtils.clearAll(mContent);

                        dialog.dismiss();
                        finish();
                    })
                    .addAction(0, "确定", 0, (dialog, index) -> {
                        EventBus.getDefault().post(new LogoutEvent());

                        SpUtils.clearAll(mContent);
                        //页面跳转
                        startActivity(LoginActivity.class);
                        dialog.dismiss();
                        finish();
                    })
                    .create(mCurrentDialogStyle);
        }
        qmuiDialog.show();


    }
}
