/*
 * Doctor workstation page: a strip of four tabs over a ViewPager2, tab labels that carry counts
 * from PatientNumEvent, and a tenant name that opens a tenant picker. Tabs and pages stay in step
 * both ways: a tab click selects the page, and a page change checks the tab. On start it loads the
 * authorized tenants, keeps the saved tenant if it is still in the list or else takes the first,
 * stores the choice, and posts TenantSwitchEvent only when the tenant changed. It registers with
 * EventBus in initView and unregisters in onDestroyView, so each view creation pairs with one
 * registration.
 */
package com.fenrovio.orthok.ui.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.fenrovio.orthok.data.net.res.AuthTenant;
import com.fenrovio.orthok.data.net.res.PatientNumRes;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.FragmentWorkStationBinding;
import com.fenrovio.orthok.databinding.LaySelectTabBinding;
import com.fenrovio.orthok.event.ChangeNameEvent;
import com.fenrovio.orthok.event.PatientNumEvent;
import com.fenrovio.orthok.event.TenantSwitchEvent;
import com.fenrovio.orthok.net.ApiException;
import com.fenrovio.orthok.net.NetWorkManager;
import com.fenrovio.orthok.net.ResponseTransformer;
import com.fenrovio.orthok.net.SchedulerProvider;
import com.fenrovio.orthok.ui.activity.AddPatientActivity;
import com.fenrovio.orthok.ui.adapter.MyPagerAdapter;
import com.fenrovio.orthok.util.ToastNetUtils;
import com.garlarel.common.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 医生工作站：机构切换、四类患者（PatientRecordFragment 类型 1-4）及人数
 */
public class WorkStationFragment extends BaseFragment<FragmentWorkStationBinding> {

  /**
   * The order matches the pager pages and the indexes used by setTabText and the count event; the
   * array length sets the number of tabs.
   */
  private static final String[] TAB_NAMES = {"待造访", "已造访", "新增", "复查完成"};

  private final LaySelectTabBinding[] mTabs = new LaySelectTabBinding[TAB_NAMES.length];
  private List<AuthTenant> authTenantListRes;

  @Override
  protected void initView() {
    super.initView();
    EventBus.getDefault().register(this);
    viewBinding.viewPager.setAdapter(new MyPagerAdapter(this));
    for (int i = 0; i < mTabs.length; i++) {
      final int index = i;
      // Inflated straight into llTab, and with zero width and weight 1 each of the four tabs gets
      // an equal share of the row.
      mTabs[i] = LaySelectTabBinding.inflate(getLayoutInflater(), viewBinding.llTab, true);
      mTabs[i].getRoot().setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
      mTabs[i].getRoot().setOnClickListener(v -> {
        selectTab(index);
        viewBinding.viewPager.setCurrentItem(index);
      });
      // Labels start at a count of zero, for example 待造访(0), until a PatientNumEvent arrives.
      setTabText(i, null);
    }
    viewBinding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        selectTab(position);
      }
    });
    // Matches the pager's starting page 0, since no page change has fired yet.
    selectTab(0);
    viewBinding.tvName.setOnClickListener(v -> {
      // Before the list loads, or after loading fails, tapping the name does nothing.
      if (authTenantListRes != null)
        showTenantListDialog();
    });
    viewBinding.ivAddPatient.setOnClickListener(v -> startActivity(AddPatientActivity.class));
    getTenantList();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  private void selectTab(int position) {
    for (int i = 0; i < mTabs.length; i++) {
      mTabs[i].getRoot().setChecked(i == position);
    }
  }

  // lay_select_tab 的第一个子 View 是标签文字
  private void setTabText(int index, Integer num) {
    TextView tvTab = (TextView) mTabs[index].getRoot().getChildAt(0);
    // A null count shows as 0; for example, index 2 with a null count reads 新增(0).
    tvTab.setText(TAB_NAMES[index] + "(" + (num == null ? 0 : num) + ")");
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PatientNumEvent event) {
    PatientNumRes num = event.getPatientNumRes();
    if (num == null)
      return;
    // Wait, attend, new and end counts fill tabs 0 to 3 in TAB_NAMES order.
    setTabText(0, num.getWaitNum());
    setTabText(1, num.getAttendNum());
    setTabText(2, num.getNewNum());
    setTabText(3, num.getEndNum());
  }

  // 改名后，个人机构的标题跟着显示新名字
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(ChangeNameEvent event) {
    // Reads the saved tenant, not the list, so only the title now shown changes.
    AuthTenant tenant = SpUtils.getTenantBean(mActivity);
    if (tenant != null && tenant.getIsDoctor() == 1)
      viewBinding.tvName.setText(getTenantName(tenant));
  }

  private void getTenantList() {
    SchedulerProvider instance = SchedulerProvider.getInstance();
    String token = SpUtils.getToken(mActivity);
    String accountId = SpUtils.getAccountId(mActivity);
    NetWorkManager.getRequest().getAuthTenantList(token, accountId)
        .compose(ResponseTransformer.handleResult())
        .compose(instance.applySchedulers())
        .subscribe(list -> {
          // Kept for the picker, whose item positions index straight into this list.
          authTenantListRes = list;
          AuthTenant tenantBean = SpUtils.getTenantBean(mActivity);
          AuthTenant showTenant = null;
          for (AuthTenant tenant : list) {
            // Matched by tenaId; if several entries share the saved id, the last one wins.
            if (tenantBean != null && tenant.getTenaId().equals(tenantBean.getTenaId()))
              showTenant = tenant;
          }
          // 已存的机构仍有权限则保留，否则取第一个并通知列表刷新
          switchTenant(showTenant == null ? list.get(0) : showTenant, showTenant == null);
        }, throwable -> {
          ApiException e = (ApiException) throwable;
          // Status "02" shows the no-tenant label instead of a toast; every other failure is shown
          // with ToastNetUtils.
          if ("02".equals(e.getCode())) {
            viewBinding.tvName.setText("暂无机构");
          } else {
            ToastNetUtils.alert(mActivity, e);
          }
        });
  }

  /**
   * Always saves the tenant to preferences; post decides whether list pages are told to reload.
   */
  private void switchTenant(AuthTenant tenant, boolean post) {
    viewBinding.tvName.setText(getTenantName(tenant));
    SpUtils.setTenantBean(mActivity, tenant);
    if (post)
      EventBus.getDefault().post(new TenantSwitchEvent());
  }

  // 个人机构显示登录人姓名
  private String getTenantName(AuthTenant tenant) {
    return tenant.getIsDoctor() == 1 ? SpUtils.getLoginBean(mActivity).getName() : tenant.getTenaName();
  }

  private void showTenantListDialog() {
    QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(getActivity());
    builder.setGravityCenter(true).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
        .setAddCancelBtn(true).setAllowDrag(false).setNeedRightMark(false)
        .setOnSheetItemClickListener((dialog, itemView, position, tag) -> {
          dialog.dismiss();
          // Picking from the sheet always posts the switch, even when the same tenant is chosen
          // again.
          switchTenant(authTenantListRes.get(position), true);
        });
    for (AuthTenant tenant : authTenantListRes) {
      builder.addItem(getTenantName(tenant));
    }
    builder.build().show();
  }
}
