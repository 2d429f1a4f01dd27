package com.fenrovio.orthok.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.req.ReceptionReq;
import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.PatientRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.FragmentPatientRecordBinding;
import com.fenrovio.orthok.event.PatientNumEvent;
import com.fenrovio.orthok.event.PatientRefreshEvent;
import com.fenrovio.orthok.event.TenantSwitchEvent;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.activity.SelectProcessActivity;
import com.fenrovio.orthok.ui.adapter.PatientAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.base.BaseFragment;
import com.garlarel.common.util.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatientRecordFragment extends BaseFragment<FragmentPatientRecordBinding> {

    private static final String TAG = "PatientRecordFragment";

    public static PatientRecordFragment getInstance(int type) {
        PatientRecordFragment recordFragment = new PatientRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type + 1);
        recordFragment.setArguments(bundle);
        return recordFragment;
    }

    private PatientAdapter patientAdapter;

    private int mType;

    private PatientRes mPatientRes;


    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        patientAdapter = new PatientAdapter(R.layout.item_patient);

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) viewBinding.recyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        viewBinding.recyclerView.setAdapter(patientAdapter);
        addEmptyView();

        patientAdapter.setOnItemClickListener((adapter, view, position) -> {

            PatientRes item = patientAdapter.getItem(position);

            mPatientRes = item;

            if (item.getTreaState() == 1) {


                if (item.getLinkType() == 0) {
                    Intent intent = new Intent(getContext(), SelectProcessActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    reception(item.getTreaId(), item.getLinkType());
                }

            } else {
                goTreadDetail(patientAdapter.getItem(position), mType);
            }


            /**
             * 跳转之前需要调用接诊接口。
             * 选择页返回 10086 时，将结果中的 "type" 传给接诊接口。
             */


        });

        ProgressLayout progressLayout = new ProgressLayout(getAppActivity());

        viewBinding.refreshLayout.setEnableLoadmore(false);
        viewBinding.refreshLayout.setHeaderView(progressLayout);
        viewBinding.refreshLayout.setOverScrollRefreshShow(false);
        viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);

                searchPatient(mType);
            }
        });

        searchPatient(mType);
    }


    private void goTreadDetail(PatientRes patientRes, Integer type) {
        String accoId = SpUtils.getAccountId(mActivity);
        String token = SpUtils.getToken(mActivity);

        AuthTenant tenantBean = SpUtils.getTenantBean(mActivity);
        //未选择租户时不跳转
        if (tenantBean==null){
            return;
        }
        Long tenaId = tenantBean.getTenaId();
        Long userId = tenantBean.getUserId();
        String url = getPatientDetailUrl(accoId,userId+"",token,tenantBean.getTenaId()+"",tenantBean.getIsDoctor()+"",patientRes,type);
        ViewUtil.goWebActivity(mActivity, url, "",tenaId);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mType = getArguments() != null ? getArguments().getInt("type") : 0;
    }

    private void addEmptyView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.lay_no_data, null, false);
        view.findViewById(R.id.bt_no_data_back).setVisibility(View.GONE);
        patientAdapter.setEmptyView(view);
    }


    private Long getNowTenantId() {
        AuthTenant tenantBean = SpUtils.getTenantBean(mActivity);

        if (tenantBean == null) {
            return null;
        }

        return tenantBean.getTenaId();

    }

    private void searchPatient(Integer type) {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();

        String token = SpUtils.getToken(mActivity);
        String accountId = SpUtils.getAccountId(mActivity);
        Long tenantId = getNowTenantId();
        if (tenantId == null) {
            patientAdapter.setList(new ArrayList<>());
            viewBinding.refreshLayout.finishRefreshing();
            return;
        }

        NetWorkManager.getRequest().findTodayPatientList(token, accountId, tenantId, type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(patientRes -> {
                    /**
                     * 发送事件
                     */
                    PatientNumEvent patientNumEvent = new PatientNumEvent();
                    patientNumEvent.setPatientNumRes(patientRes.getPatiNum());
                    EventBus.getDefault().post(patientNumEvent);

                    patientAdapter.setList(patientRes.getPatiList());
                    viewBinding.refreshLayout.finishRefreshing();
                }, e -> {
                    ToastNetUtils.alert(mActivity, (ApiException) e);
                    viewBinding.refreshLayout.finishRefreshing();
                });
    }


    private String getPatientDetailUrl(String accoId, String userId,String token ,String tenantId,String isPersonal ,PatientRes patientRes,int showType) {

        Uri.Builder uriBuilder = Uri.parse("https://portal.example").buildUpon();
        int incNew = 1;
        uriBuilder.appendEncodedPath(String.format("wap/#/reception/detail/%s/%s/%s/%s/%s/%s/%s", patientRes.getPatiId(), patientRes.getTreaId(), tenantId,patientRes.getProcessId(),incNew,isPersonal,showType));
        uriBuilder.appendQueryParameter("accoId", accoId);
        uriBuilder.appendQueryParameter("token", token);
        uriBuilder.appendQueryParameter("userId", userId);
        uriBuilder.appendQueryParameter("tenantId", tenantId);
        uriBuilder.appendQueryParameter("platform", "3");
        uriBuilder.appendQueryParameter("device", "Android");//ANDROID或IOS
        uriBuilder.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mActivity));//应用版本号
        uriBuilder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mActivity));


        uriBuilder.appendQueryParameter("isDoctor","1");
        uriBuilder.appendQueryParameter("isPersonal",isPersonal);


        return uriBuilder.build().toString();
    }

    private void reception(String treaId, Integer attendType) {
        SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();

        String token = SpUtils.getToken(mActivity);
        String accountId = SpUtils.getAccountId(mActivity);

        Long nowTenantId = getNowTenantId();

        ReceptionReq receptionReq = new ReceptionReq();
        receptionReq.setTreaId(treaId);
        receptionReq.setTenantId(nowTenantId);
        receptionReq.setAttendLink(attendType);

        NetWorkManager.getRequest().reception(token, accountId, nowTenantId, receptionReq)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(res -> {
                    mPatientRes.setProcessId(res.getProcessId());
                    goTreadDetail(mPatientRes, res.getPatientType());
                }, e -> {
                    ToastNetUtils.alert(mActivity, (ApiException) e);
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TenantSwitchEvent messageEvent) {
        viewBinding.refreshLayout.startRefresh();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PatientRefreshEvent messageEvent) {
        if (messageEvent.getType() == mType) {
            searchPatient(mType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume"+mType);
        searchPatient(mType );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == SelectProcessActivity.RESULT_CODE) {
            Integer attendLink = data.getIntExtra("type", 0);
            reception(mPatientRes.getTreaId(), attendLink);
        }
    }
}
