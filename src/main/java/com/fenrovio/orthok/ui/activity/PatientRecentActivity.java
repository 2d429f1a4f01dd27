/*
 * Shows the signed-in account's recent patient list and opens a chosen patient's history as a web
 * page. initView sets up the list, the empty view, item taps and pull-to-refresh. initNet and each
 * pull call getRecentList, which fetches the list using the stored token, account id and tenant
 * and replaces the adapter's data. A tap builds a history URL from the same stored values plus the
 * row's patient id and passes it to ViewUtil.goWebActivity. The title bar's search icon opens
 * PatientSearchActivity.
 */
package com.fenrovio.orthok.ui.activity;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityPatientRecentBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.PatientRecentAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.recycle.RecycleViewDivider;
import com.garlarel.common.widget.title.DefTitleBar;

/**
 * 最近随访记录
 */
public class PatientRecentActivity extends AppActivity<ActivityPatientRecentBinding> {
    private RecyclerView rvPatient;

    /**
     * Holds the rows on screen; getRecentList replaces its contents wholesale, and item taps read
     * rows from it by position.
     */
    private PatientRecentAdapter mAdapter;

    @Override
    protected void initTitle(DefTitleBar defTitleBar) {
        super.initTitle(defTitleBar);
        defTitleBar.setTitle(getString(R.string.patient_recent));
        defTitleBar.addRightIcon(R.mipmap.ic_search_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PatientSearchActivity.class);
            }
        });

    }

    @Override
    protected void initView() {
        super.initView();
        rvPatient = findViewById(R.id.recycler_view);
        mAdapter = new PatientRecentAdapter(R.layout.item_patient_recent);
        ((SimpleItemAnimator) rvPatient.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPatient.setLayoutManager(new LinearLayoutManager(this));
        rvPatient.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.bg_grey)));
        rvPatient.setAdapter(mAdapter);
        // Must run after mAdapter is created and attached, because addEmptyView registers the
        // layout on that adapter.
        addEmptyView();

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The clicked position indexes the adapter's current data, so the row is one from the
            // list last set by getRecentList.
            String patientId = String.valueOf(mAdapter.getItem(position).getPatiId());
            String accoId = SpUtils.getAccountId(PatientRecentActivity.this);
            String token = SpUtils.getToken(PatientRecentActivity.this);
            // The tenant is used as text in the URL path and passed as a Long to goWebActivity;
            // String.valueOf turns a null Long into the text "null".
            Long tenantId= SpUtils.getTenant(mContent);
            String url = getWebUrl(accoId,token, patientId, String.valueOf(tenantId));
            ViewUtil.goWebActivity(PatientRecentActivity.this, url, "", tenantId);
        });
        ProgressLayout progressLayout = new ProgressLayout(getAppActivity());
        viewBinding.refreshLayout.setHeaderView(progressLayout);
        viewBinding.refreshLayout.setOverScrollRefreshShow(false);
        viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Each pull requests the whole list again; getRecentList ends the refresh on both
                // success and failure, otherwise the header would keep spinning.
                getRecentList();
            }
        });
    }

    private void addEmptyView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.lay_no_data, null, false);
        // The empty view's back button closes this screen, so an empty list still offers a way
        // out.
        contentView.findViewById(R.id.bt_no_data_back).setOnClickListener(v -> finish());
        mAdapter.setEmptyView(contentView);
    }

    /**
     * appendEncodedPath adds the text unescaped, so the resulting string reads like
     * base/wap/#/history/detail/12/3?accoId=... for patient 12 and tenant 3, with the ids and
     * every query value after the '#'; appendQueryParameter encodes each value.
     */
    private String getWebUrl(String accId, String token, String patientId,String tenantId) {
        Uri uri = Uri.parse("https://app.example");
        Uri.Builder buildUpon = uri.buildUpon();
        buildUpon.appendEncodedPath("wap/#/history/detail/"+patientId+"/"+tenantId);
        buildUpon.appendQueryParameter("accoId", accId);
        buildUpon.appendQueryParameter("token", token);
        buildUpon.appendQueryParameter("userId", accId);
        // Unlike the path, this parameter is always the literal 0 and not the stored tenant.
        buildUpon.appendQueryParameter("tenantId", "0");
        buildUpon.appendQueryParameter("platform", "3");
        buildUpon.appendQueryParameter("device", "Android");
        // The "os" parameter carries the app's version string, not an operating system version.
        buildUpon.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
        // The device's default WebView user agent is sent as an encoded query value, not as a
        // header.
        buildUpon.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
        return buildUpon.build().toString();
    }

    @Override
    public void initNet() {
        super.initNet();
        // Loads the list once when the screen's network setup runs; later loads come only from
        // pull-to-refresh.
        getRecentList();
    }

    private void getRecentList() {
        SchedulerProvider provider = SchedulerProvider.getInstance();
        NetWorkManager.getRequest().findPatientRecentList(
                        SpUtils.getToken(this),
                        SpUtils.getAccountId(this),
                        SpUtils.getTenant(mContent)
                ).compose(ResponseTransformer.handleResult())
                .compose(provider.applySchedulers())
                .subscribe(res -> {
                            // Ends the refresh header before showing data, whether the request
                            // came from initNet or a pull; setNewInstance then swaps in the
                            // response list.
                            viewBinding.refreshLayout.finishRefreshing();
                            mAdapter.setNewInstance(res);
                        }, e -> {
                            // On failure the previous rows stay in place and only an alert is
                            // shown.
                            viewBinding.refreshLayout.finishRefreshing();
                            ToastNetUtils.alert(this,(ApiException)e);
                        }
                );
    }
}
