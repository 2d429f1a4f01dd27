/*
 * Loads the user's messages ten per page into a list with pull-to-refresh and load-more. The first
 * load comes from initNet and a refresh both ask for page 1. Load-more asks getPageNum, which adds
 * one to mPage, the page number stored from the last response. That response number decides
 * whether rows replace or extend the list, and which spinner stops. A tap sends the account id and
 * token in a web-page URL, sets the row read on the device without waiting, and posts the read
 * state to the server.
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
import com.fenrovio.orthok.data.net.req.SetMesReadReq;
import com.fenrovio.orthok.data.net.res.MessageRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityMessageBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.MessageAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.widget.recycle.RecycleViewDivider;
import com.garlarel.common.widget.title.DefTitleBar;

/**
 * Shows the message list with pull-to-refresh and load-more. A tapped message opens its detail
 * page in a web view and is marked read on the device and on the server.
 */
public class MessageActivity extends AppActivity<ActivityMessageBinding> {

	private RecyclerView rvMessage;
	private MessageAdapter messageAdapter;
	/**
	 * Page number from the last successful response, not from the request; null until the first
	 * list arrives.
	 */
	private Integer mPage;

	@Override
	protected void initTitle(DefTitleBar titleBar) {
		super.initTitle(titleBar);
		titleBar.setTitle(getString(R.string.message));
	}

	@Override
	protected void initView() {
		super.initView();
		rvMessage = findViewById(R.id.recycler_view);
		messageAdapter = new MessageAdapter(R.layout.item_message);
		// 解决闪烁问题
		((SimpleItemAnimator) rvMessage.getItemAnimator()).setSupportsChangeAnimations(false);
		rvMessage.setLayoutManager(new LinearLayoutManager(this));
		rvMessage.addItemDecoration(new RecycleViewDivider(MessageActivity.this, LinearLayoutManager.HORIZONTAL,
				1, getResources().getColor(R.color.bg_grey)));
		rvMessage.setAdapter(messageAdapter);
		addEmptyView();
		// The row is set read before the server call answers. If changeMsgState fails, the row
		// still shows as read until a refresh reloads it from the server.
		messageAdapter.setOnItemClickListener((adapter, view, position) -> {
			String accountId = SpUtils.getAccountId(this);
			String token = SpUtils.getToken(this);
			MessageRes res = messageAdapter.getItem(position);
			String msgId = res.getMsgId();
			String msgTenaId = res.getMsgTenaId();
			ViewUtil.goWebActivity(this, getAuthorizeDetailUrl(accountId, token, msgId, msgTenaId), "邀请消息");
			// 本地标记为已读
			res.setMsgRead(1);
			changeMsgState(msgId);
			// Rebinds every row so the read flag set above is drawn.
			messageAdapter.notifyDataSetChanged();
		});
		ProgressLayout headerView = new ProgressLayout(getAppActivity());
		viewBinding.refreshLayout.setHeaderView(headerView);
		viewBinding.refreshLayout.setOverScrollRefreshShow(false);
		viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// After page 2 has loaded, mPage is 2, so this asks for page 3.
				getMessageList(getPageNum());
			}

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				getMessageList(1);
			}
		});
	}

	/**
	 * The adapter shows this layout while its list is empty; its back button closes the screen.
	 */
	private void addEmptyView() {
		View emptyView = LayoutInflater.from(this).inflate(R.layout.lay_no_data, null, false);
		emptyView.findViewById(R.id.bt_no_data_back).setOnClickListener(v -> {
			// 返回
			finish();
		});

		messageAdapter.setEmptyView(emptyView);
	}

	/**
	 * The '#' is added raw by appendEncodedPath, and the query is written after the path.
	 * Everything after '#', query included, is therefore the URL fragment, read by the page's hash
	 * route. msgId and msgTenaId go into the path unescaped.
	 */
	private String getAuthorizeDetailUrl(String accountId, String token, String msgId, String msgTenaId) {
		Uri.Builder baseUrl = Uri.parse("https://app.example").buildUpon();
		baseUrl.appendEncodedPath("wap#/mine/authorize/detail/" + msgId + "/" + msgTenaId);
		baseUrl.appendQueryParameter("accoId", accountId);
		baseUrl.appendQueryParameter("token", token);
		baseUrl.appendQueryParameter("userId", accountId);
		baseUrl.appendQueryParameter("tenantId", "0");
		baseUrl.appendQueryParameter("platform", "3");
		baseUrl.appendQueryParameter("device", "Android");
		// The "os" parameter carries the app version string, not the system version.
		baseUrl.appendQueryParameter("os", QMUIPackageHelper.getAppVersion(mContent));
		baseUrl.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mContent));
		baseUrl.appendQueryParameter("type", "0");
		return baseUrl.build().toString();
	}

	@Override
	public void initNet() {
		super.initNet();
		getMessageList(1);
	}

	/**
	 * Each request asks for 10 rows. Success and failure both stop the spinner the pull started.
	 */
	private void getMessageList(Integer pageNum) {
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		String token = SpUtils.getToken(this);
		String accountId = SpUtils.getAccountId(this);
		NetWorkManager.getRequest().getMessageList(token, accountId, 10, pageNum)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					// Example: a response with pageNum 1 replaces the rows and stops the refresh
					// spinner. One with pageNum 3 appends its rows and stops the load-more
					// spinner.
					setmPage(res.getPageNum());
					if (res.getPageNum() == 1) {
						viewBinding.refreshLayout.finishRefreshing();
						messageAdapter.setNewInstance(res.getList());
					} else {
						viewBinding.refreshLayout.finishLoadmore();
						messageAdapter.addData(res.getList());
					}
				}, throwable -> {
					// The cast assumes handleResult turns every error into an ApiException. Any
					// other throwable type would throw ClassCastException here. On failure both
					// spinners are finished.
					ToastNetUtils.alert(this, (ApiException) throwable);
					viewBinding.refreshLayout.finishRefreshing();
					viewBinding.refreshLayout.finishLoadmore();
				});
	}

	/**
	 * Success is ignored; a failure only shows a toast and leaves the local read flag as set.
	 */
	private void changeMsgState(String msgId) {
		SchedulerProvider schedulerProvider = SchedulerProvider.getInstance();
		String token = SpUtils.getToken(this);
		String accountId = SpUtils.getAccountId(this);
		SetMesReadReq req = new SetMesReadReq();
		req.setMsgId(msgId);
		NetWorkManager.getRequest().setMsgRead(token, accountId, req)
				.compose(ResponseTransformer.handleResult())
				.compose(schedulerProvider.applySchedulers())
				.subscribe(res -> {
					// ignored
				}, throwable -> {
					ToastNetUtils.alert(this, (ApiException) throwable);
				});
	}

	/**
	 * null gives 1 and 3 gives 4. A load-more before any list arrived asks for page 1, and that
	 * response replaces the rows.
	 */
	protected int getPageNum() {
		return mPage == null ? 1 : mPage + 1;
	}

	protected void setmPage(Integer mPage) {
		this.mPage = mPage;
	}
}
