/*
 * Home screen that builds a role-dependent set of tab fragments keyed by radio button id, shows
 * only that role's tabs, and swaps the body whenever the tab group's checked button changes. The
 * role is read once from saved preferences during initView, and the value 2 selects the nurse set.
 * Every fragment is created up front, but showFragment adds each one to the container only the
 * first time it is shown, and mShowFragment always points at the visible fragment.
 */
package com.fenrovio.orthok.ui.activity;

import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.igexin.sdk.PushManager;
import com.fenrovio.orthok.R;
import com.fenrovio.orthok.base.AppActivity;
import com.fenrovio.orthok.data.sharePre.SpUtils;
import com.fenrovio.orthok.databinding.ActivityMainBinding;
import com.fenrovio.orthok.service.GtDemIntentService;
import com.fenrovio.orthok.ui.fragment.CheckFragment;
import com.fenrovio.orthok.ui.fragment.HelperFragment;
import com.fenrovio.orthok.ui.fragment.MyFragment;
import com.fenrovio.orthok.ui.fragment.WorkStationFragment;

/**
 * 主页：医生 工作站/助手/我的，护士 验配/复查/我的
 */
public class MainActivity extends AppActivity<ActivityMainBinding> {

    /**
     * Keyed by each tab button's R.id, so the checked id from the RadioGroup finds its fragment
     * directly; every button that is made visible has an entry.
     */
    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    private Fragment mShowFragment;

    @Override
    protected boolean isNeedTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        boolean nurse = SpUtils.getRole(mContent) == 2;
        if (nurse) {
            mFragments.put(R.id.rb_optician, CheckFragment.getInstance(1));
            mFragments.put(R.id.rb_check, CheckFragment.getInstance(2));
        } else {
            mFragments.put(R.id.rb_work_station, new WorkStationFragment());
            mFragments.put(R.id.rb_helper, new HelperFragment());
        }
        mFragments.put(R.id.rb_me, new MyFragment());
        viewBinding.rbWorkStation.setVisibility(nurse ? View.GONE : View.VISIBLE);
        viewBinding.rbHelper.setVisibility(nurse ? View.GONE : View.VISIBLE);
        viewBinding.rbOptician.setVisibility(nurse ? View.VISIBLE : View.GONE);
        viewBinding.rbCheck.setVisibility(nurse ? View.VISIBLE : View.GONE);
        // The listener is set before check() below, so that initial check already shows the first
        // fragment.
        viewBinding.rgTab.setOnCheckedChangeListener((group, checkedId) -> showFragment(mFragments.get(checkedId)));
        viewBinding.rgTab.check(nurse ? R.id.rb_optician : R.id.rb_work_station);
        // 启动个推；cid 到达 GtDemIntentService 后与当前账号绑定
        PushManager.getInstance().initialize(getApplicationContext());
        PushManager.getInstance().registerPushIntentService(getApplicationContext(), GtDemIntentService.class);
    }

    // 首次点击时添加，之后只显示/隐藏
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mShowFragment != null) {
            transaction.hide(mShowFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_body, fragment);
        }
        // commitNow applies the hide and show at once, so isAdded is already accurate on the next
        // switch and a fragment is not added twice.
        transaction.commitNow();
        mShowFragment = fragment;
    }
}
