package com.fenrovio.orthok.ui.fragment;

import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.FragmentMyBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.activity.DoctorAuthActivity;
import com.fenrovio.orthok.ui.activity.MessageActivity;
import com.fenrovio.orthok.ui.activity.MyInformationActivity;
import com.fenrovio.orthok.ui.activity.SettingActivity;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.base.BaseFragment;
import com.garlarel.common.util.StringUtil;
import com.garlarel.common.widget.BadgeView;

public class MyFragment extends BaseFragment<FragmentMyBinding> {

    private static final String TAG = "MyFragment";

    private BadgeView mBadgeView;

    @Override
    protected void initView() {
        super.initView();

        viewBinding.rlSetting.setOnClickListener(v -> {
            // 跳转到设置页面
            startActivity(SettingActivity.class);
        });
        viewBinding.rlInformation.setOnClickListener(v -> {
            startActivity(MyInformationActivity.class);
        });

        viewBinding.ivMessage.setOnClickListener(v -> {
            startActivity(MessageActivity.class);
        });

        viewBinding.rlAuth.setOnClickListener(v -> {
            startActivity(DoctorAuthActivity.class);
        });

        mBadgeView = new BadgeView(mActivity);
        mBadgeView.setBadgeCount(0);
        mBadgeView.setTargetView(viewBinding.ivMessage);
        mBadgeView.setHideOnNull(true);
        mBadgeView.setBadgeMargin(0,4,4,0);

    }

    @Override
    public void onStart() {
        super.onStart();
        getUserInfo();
    }

    private void getUserInfo() {
        SchedulerProvider provider = SchedulerProvider.getInstance();

        String token = SpUtils.getToken(getContext());
        String accountId = SpUtils.getAccountId(getContext());
        NetWorkManager.getRequest().getUserDetail(token, accountId)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(accountRes -> {
                    viewBinding.tvName.setText(accountRes.getAccountName());
                    viewBinding.tvPhone.setText(accountRes.getAccountPhone());

                    //加载头像
                    if (!StringUtil.isEmpty(accountRes.getAccountImage())){
                        Glide.with(this)
                                .load(accountRes.getAccountImage())
                                .centerCrop()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(viewBinding.ivPhoto);
                    }


                }, e -> ToastNetUtils.alert(getContext(), (ApiException) e));
    }


    private void getMsgNum() {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        String token = SpUtils.getToken(getContext());
        String accountId = SpUtils.getAccountId(getContext());

        int msgState =1;
        int pageSize=1;
        Integer pageNum =1;
        NetWorkManager.getRequest()
                .getMsgNum(token,accountId,msgState,pageSize,pageNum)
                .compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(msgNumRes -> {
                    mBadgeView.setBadgeCount(msgNumRes.getUnreadTotal());
                }, e -> {
                    ToastNetUtils.alert(getContext(), (ApiException) e);
                });


    }

    @Override
    public void onResume() {
        super.onResume();
        getMsgNum();
    }

    private String getUrl(String accoId, String token) {

        Uri.Builder uriBuilder = Uri.parse("https://portal.example").buildUpon();
        uriBuilder.appendEncodedPath("wap#/mine/authorize");
        uriBuilder.appendQueryParameter("accoId", accoId);
        uriBuilder.appendQueryParameter("token", token);
        uriBuilder.appendQueryParameter("userId", accoId);
        uriBuilder.appendQueryParameter("tenantId", "0");
        uriBuilder.appendQueryParameter("platform", "3");
        uriBuilder.appendQueryParameter("device", "Android");//ANDROID或IOS
        uriBuilder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mActivity));//应用版本号
        uriBuilder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mActivity));

        uriBuilder.appendQueryParameter("type","1");

        return uriBuilder.build().toString();
    }


}
