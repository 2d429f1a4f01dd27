/*
 * Shows the patients of one list type for the tenant currently stored through SpUtils, with
 * pull-to-refresh and a bottom sheet for switching tenants. Loading starts from getTenantList,
 * both on first view and each time the fragment is shown again. It picks which authorised tenant
 * to show, saves it, then calls searchPatient to fill the adapter. Tapping a patient builds a web
 * page URL from the stored account, token and tenant plus the patient's fields, and opens it in a
 * web activity. The type comes from the fragment arguments and goes to the adapter, the query and
 * the URL.
 */
package com.fenrovio.orthok.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.PatientForNurseRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.FragmentCheckBinding;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.ViewUtil;
import com.fenrovio.orthok.ui.adapter.PatientForNurseAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.base.BaseFragment;
import com.garlarel.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 复查
 */

public class CheckFragment extends BaseFragment<FragmentCheckBinding> {
  private static final String TAG = "CheckFragment";
  private PatientForNurseAdapter patientAdapter;
  private int mType;
  private List<AuthTenant> authTenantListRes;

  /**
   * Factory that stores the type under "type" in the arguments, where initData reads it back.
   */
  public static CheckFragment getInstance(int type) {
    CheckFragment sf = new CheckFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    sf.setArguments(args);
    return sf;
  }


  @Override
  protected void initView() {
    super.initView();
    patientAdapter = new PatientForNurseAdapter(R.layout.item_patient_nurse, mType);
    ((SimpleItemAnimator) viewBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    viewBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    viewBinding.recyclerView.setAdapter(patientAdapter);
    addEmptyView();
    ProgressLayout header = new ProgressLayout(getAppActivity());
    // Only pull-down refresh is enabled; each refresh replaces the whole list rather than loading
    // more.
    viewBinding.refreshLayout.setEnableLoadmore(false);
    viewBinding.refreshLayout.setHeaderView(header);
    viewBinding.refreshLayout.setOverScrollRefreshShow(false);
    viewBinding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        searchPatient(mType);
      }
    });
    viewBinding.tvName.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The tenant switcher opens only after getTenantList has stored a non-empty list.
        if (authTenantListRes == null)
          return;
        if (authTenantListRes.isEmpty())
          return;
        showTenantListDialog();
      }
    });

    patientAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view,
                              int position) {
        PatientForNurseRes patientForNurseRes = (PatientForNurseRes) adapter.getItem(position);
        goTreadDetail(patientForNurseRes);
      }
    });
    getTenantList();
  }


  private void goTreadDetail(PatientForNurseRes patientForNurseRes) {
    // Needs a stored tenant, because getTenaId is called on it without a check; searchPatient
    // fills the list only when a tenant is stored.
    String accoId = SpUtils.getAccountId(mActivity);
    String token = SpUtils.getToken(mActivity);
    AuthTenant tenantBean = SpUtils.getTenantBean(mActivity);
    Long tenaId = tenantBean.getTenaId();
    Long userId = tenantBean.getUserId();
    String url = getPatientDetailUrl(accoId, String.valueOf(userId), token, String.valueOf(tenaId), patientForNurseRes);
    ViewUtil.goWebActivity(mActivity, url, "", tenaId);

  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    // Falls back to type 0 when the fragment was created without arguments.
    mType = getArguments() != null ? getArguments().getInt("type") : 0;

  }


  private void addEmptyView() {
    // The adapter shows this view while the list is empty; the layout's back button is hidden
    // here.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.lay_no_data, null, false);
    View btNoDataBack = view.findViewById(R.id.bt_no_data_back);
    btNoDataBack.setVisibility(View.GONE);
    patientAdapter.setEmptyView(view);
  }

  private void searchPatient(Integer type) {
    SchedulerProvider instance = SchedulerProvider.getInstance();
    String token = SpUtils.getToken(mActivity);
    String acountId = SpUtils.getAccountId(mActivity);
    AuthTenant tenant = SpUtils.getTenantBean(mActivity);
    // No tenant has been chosen yet, so there is nothing to query and the refresh spinner stops.
    if (tenant == null) {
      viewBinding.refreshLayout.finishRefreshing();
      return;
    }
    Long tenantId = tenant.getTenaId();
    // Queries with the stored token, account id, tenant id and type. A result replaces the
    // adapter's list, and both success and failure stop the refresh spinner.
    NetWorkManager.getRequest().findPatientListByNurse(
        token, acountId, tenantId, type
    ).compose(ResponseTransformer.handleResult())
        .compose(instance.applySchedulers())
        .subscribe(resList -> {
          patientAdapter.setList(resList);
          viewBinding.refreshLayout.finishRefreshing();

        }, throwable -> {
          // The error path casts to ApiException, so it relies on failures reaching it in that
          // type after ResponseTransformer.
          ToastNetUtils.alert(mActivity, (ApiException) throwable);
          viewBinding.refreshLayout.finishRefreshing();
        });
  }

  private String getPatientDetailUrl(String accoId, String userId, String token, String tenantId, PatientForNurseRes patientForNurseRes) {
    // The four slots take patient id, node id, list type and tenant id; for example, 12, 3, 1 and
    // 7 give wap/#/assistance/detail/12/3/1/7.
    String path = "wap/#/assistance/detail/%s/%s/%s/%s";
    Uri.Builder builder = Uri.parse("https://clinic.example").buildUpon();
    path = String.format(path, patientForNurseRes.getPatiId(), patientForNurseRes.getNodeId(), mType, tenantId);
    // appendEncodedPath leaves the path as written, so the '#' stays literal and the page route
    // follows it; the query parameters are appended after that route.
    builder.appendEncodedPath(path);
    builder.appendQueryParameter("accoId", accoId);
    builder.appendQueryParameter("token", token);
    builder.appendQueryParameter("userId", userId);
    builder.appendQueryParameter("tenantId", tenantId);
    // Fixed client markers, platform 3 and device Android, are followed by the app version and the
    // default WebView user agent.
    builder.appendQueryParameter("platform", "3");
    builder.appendQueryParameter("device", "Android");
    String os = QMUIPackageHelper.getAppVersion(mActivity);
    builder.appendQueryParameter("os", os);
    builder.appendQueryParameter("User-Agent", WebSettings.getDefaultUserAgent(mActivity));
    builder.appendQueryParameter("patiName", patientForNurseRes.getPatiName());
    // Gender and age are added only when they are present.
    if (patientForNurseRes.getPatiGender() != null)
      builder.appendQueryParameter("patiGender", String.valueOf(patientForNurseRes.getPatiGender()));
    if (patientForNurseRes.getPatiAge() != null)
      builder.appendQueryParameter("patiAge", patientForNurseRes.getPatiAge());
    builder.appendQueryParameter("roleType", String.valueOf(SpUtils.getRole(mActivity)));
    // The list type appears twice: once in the path and again as source.
    builder.appendQueryParameter("source", String.valueOf(mType));
    return builder.build().toString();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    LogUtils.i(TAG, "onHiddenChanged is " + hidden);
    // Reloads the tenants, and with them the patient list, each time the fragment becomes visible
    // again.
    if (!hidden)
      getTenantList();
  }

  private void getTenantList() {
    SchedulerProvider instance = SchedulerProvider.getInstance();
    String token = SpUtils.getToken(getAppActivity());
    String accountId = SpUtils.getAccountId(getAppActivity());
    NetWorkManager.getRequest().getAuthTenantList(token, accountId
    ).compose(ResponseTransformer.handleResult()
    ).compose(instance.applySchedulers()
    ).subscribe(list -> {
          // A successful answer hides the no-tenant layout, keeps the list for the switcher, and
          // saves the chosen tenant before the patient query reads it back.
          viewBinding.layNoAutTenant.getRoot().setVisibility(View.INVISIBLE);
          authTenantListRes = list;
          AuthTenant tenantBean = SpUtils.getTenantBean(mActivity);
          AuthTenant showTenant = getShowTenant(authTenantListRes, tenantBean);
          viewBinding.tvName.setText(showTenant.getTenaName());
          SpUtils.setTenantBean(mActivity, showTenant);
          searchPatient(mType);
        },
        throwable -> {
          ApiException e = (ApiException) throwable;
          // Code "02" is handled as having no tenant: the no-tenant layout shows, the name reads
          // 暂无机构, and the patient list is emptied. Other errors are shown as a toast.
          if (e.getCode().equals("02")) {
            viewBinding.layNoAutTenant.getRoot().setVisibility(View.VISIBLE);
            viewBinding.tvName.setText("暂无机构");
            patientAdapter.setList(new ArrayList<>());
          } else {
            ToastNetUtils.alert(mActivity, e);
          }
        });
  }

  /**
   * Keeps the stored tenant if its id is still in the list, and otherwise falls back to the first
   * entry; get(0) needs a non-empty list.
   */
  private AuthTenant getShowTenant(List<AuthTenant> authTenantListRes, AuthTenant tenantBean) {
    if (tenantBean == null)
      return authTenantListRes.get(0);
    for (AuthTenant tenant : authTenantListRes) {
      // Subtracting the two Long ids compares their values. Using == on boxed Longs would compare
      // references, which can differ for equal ids such as 1000 and 1000.
      if (tenant.getTenaId() - tenantBean.getTenaId() == 0) {
        return tenant;
      }
    }
    return authTenantListRes.get(0);
  }

  private void showTenantListDialog() {
    QMUIBottomSheet.BottomListSheetBuilder bottomListSheetBuilder = new QMUIBottomSheet
        .BottomListSheetBuilder(getActivity());
    bottomListSheetBuilder.setGravityCenter(true).setSkinManager(QMUISkinManager.defaultInstance
        (getContext())).setAddCancelBtn(true).setAllowDrag(false).setNeedRightMark(false).
        setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder
            .OnSheetItemClickListener() {
          @Override
          public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
            dialog.dismiss();
            // position indexes authTenantListRes directly, because the items below are added in
            // that same order, one per tenant.
            AuthTenant authTenant = authTenantListRes.get(position);
            viewBinding.tvName.setText(authTenant.getTenaName());
            SpUtils.setTenantBean(mActivity, authTenant);
            searchPatient(mType);
          }
        });
    for (AuthTenant tenant : authTenantListRes) {
      //是否是医生
      if (tenant.getIsDoctor() == 1) {
        // A tenant where the user is a doctor is listed under the logged-in user's name instead of
        // the tenant name.
        bottomListSheetBuilder.addItem(SpUtils.getLoginBean(mActivity).getName());

      } else {
        bottomListSheetBuilder.addItem(tenant.getTenaName());
      }
    }
    QMUIBottomSheet dialog = bottomListSheetBuilder.build();
    dialog.show();
  }
}
