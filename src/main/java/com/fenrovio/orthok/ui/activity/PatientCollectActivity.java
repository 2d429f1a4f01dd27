/*
 * Lists the user's collected patients with pull-to-refresh only. initNet and each refresh fetch
 * the whole list in one request and replace the adapter's rows. A tap opens the patient's web
 * detail page; the URL carries the patient id and tenant id in its path and the account id and
 * token as query values.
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
import com.fenrovio.orthok.data.net.res.PatientCollectRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityPatientCollectBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.PatientCollectAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.recycle.RecycleViewDivider;
import com.garlarel.common.widget.title.DefTitleBar;

public class PatientCollectActivity extends AppActivity<ActivityPatientCollectBinding> {

	private RecyclerView rvPatient;
	private PatientCollectAdapter mAdapter;

	@Override
	protected void initTitle(DefTitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.setTitle(getString(R.string.patient_collect));
	}

	@Override
	protected void initView() {
		super.initView();
		rvPatient = findViewById(R.id.recycler_view);
		mAdapter = new PatientCollectAdapter(R.layout.item_patient_collect);
		// 解决闪烁问题
		((SimpleItemAnimator) rvPatient.getItemAnimator()).setSupportsChangeAnimations(false);
		rvPatient.setLayoutManager(new LinearLayoutManager(this));
		rvPatient.addItemDecoration(new RecycleViewDivider(PatientCollectActivity.this, LinearLayoutManager.HORIZONTAL,
				1, getResources().getColor(R.color.bg_grey)));
		rvPatient.setAdapter(mAdapter);
		addEmptyView();
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			String accountId = SpUtils.getAccountId(this);
			String token = SpUtils.getToken(this);
			PatientCollectRes res = mAdapter.getItem(position);
			// Both ids are turned into strings so they can be joined into the detail path.
			String patientId = String.valueOf(res.getPatiId());
			String patiTenaId = String.valueOf(res.getPatiTenaId());
			// The page title is left empty here.
			ViewUtil.goWebActivity(this, getWebUrl(accountId, token, patientId, patiTenaId), "",2L);
		});
		ProgressLayout headerView = new ProgressLayout(getAppActivity());
		viewBinding.refreshLayout.setHeaderView(headerView);
		viewBinding.refreshLayout.setOverScrollRefreshShow(false);
		// Only pull-to-refresh is handled, and each pull reloads the full list.
		viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				getCollectList();
			}
		});
	}

	/**
	 * The adapter shows this layout while no patients are listed; its back button closes the
	 * screen.
	 */
	private void addEmptyView() {
		View emptyView = LayoutInflater.from(this).inflate(R.layout.lay_no_data, null, false);
		emptyView.findViewById(R.id.bt_no_data_back).setOnClickListener(v -> {
			// 返回
			finish();
		});

		mAdapter.setEmptyView(emptyView);
	}

	/**
	 * The '#' is added raw, so the query lands in the URL fragment, and both ids go into it
	 * unescaped.
	 */
	private String getWebUrl(String accountId, String token, String patientId, String patiTenaId) {
		Uri.Builder baseUrl = Uri.parse("https://app.example").buildUpon();
		baseUrl.appendEncodedPath("wap#/collect/detail/" + patientId + "/" + patiTenaId);
		baseUrl.appendQueryParameter("accoId", accountId);
		baseUrl.appendQueryParameter("token", token);
		baseUrl.appendQueryParameter("userId", accountId);
		baseUrl.appendQueryParameter("tenantId", "0");
		baseUrl.appendQueryParameter("platform", "3");
		baseUrl.appendQueryParameter("device", "Android");
		baseUrl.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
		baseUrl.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
		return baseUrl.build().toString();
	}

	@Override
	public void initNet() {
		super.initNet();
		getCollectList();
	}

	/**
	 * No page arguments are sent; the response value is the list itself.
	 */
	private void getCollectList() {
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		String token = SpUtils.getToken(this);
		String accountId = SpUtils.getAccountId(this);
		NetWorkManager.getRequest().getCollectList(token, accountId)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					viewBinding.refreshLayout.finishRefreshing();
					mAdapter.setNewInstance(res);
				}, throwable -> {
					// The spinner stops before the toast. As in the message list, the cast relies
					// on handleResult delivering errors as ApiException.
					viewBinding.refreshLayout.finishRefreshing();
					ToastNetUtils.alert(this, (ApiException) throwable);
				});
	}
}
