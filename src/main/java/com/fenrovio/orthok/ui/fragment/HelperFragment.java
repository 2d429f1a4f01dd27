/*
 * A menu of entry icons: two open the patient collect and recent activities, and the scan icon
 * opens the scanner once camera permission is held. The remaining two show a not-yet-available
 * message. Permission results are passed to EasyPermissions, which calls goScanActivity again
 * after the camera request with code 1 is granted.
 */
package com.fenrovio.orthok.ui.fragment;

import android.Manifest;
import android.view.View;

import androidx.annotation.NonNull;

import com.fenrovio.orthok.databinding.FragmentHelperBinding;
import com.fenrovio.orthok.ui.activity.PatientCollectActivity;
import com.fenrovio.orthok.ui.activity.PatientRecentActivity;
import com.fenrovio.orthok.ui.activity.ScanActivity;
import com.fenrovio.orthok.util.ToastUtils;
import com.garlarel.common.base.BaseFragment;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HelperFragment extends BaseFragment<FragmentHelperBinding> {

  @Override
  protected void initView() {
    super.initView();
    viewBinding.iv3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(PatientCollectActivity.class);
      }
    });
    viewBinding.iv4.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(PatientRecentActivity.class);
      }
    });
    viewBinding.ivScan.setOnClickListener(v -> goScanActivity());
    viewBinding.iv1.setOnClickListener(v -> alertNoFunc());
    viewBinding.iv2.setOnClickListener(v -> alertNoFunc());

  }


  private void alertNoFunc() {
    // The toast says the feature is still in development.
    ToastUtils.alert(mActivity, "功能正在开发，请敬请期待", viewBinding.getRoot());
  }

  @AfterPermissionGranted(1)
  private void goScanActivity() {
    if (EasyPermissions.hasPermissions(mActivity, Manifest.permission.CAMERA)) {
      startActivity(ScanActivity.class);
    } else {
      EasyPermissions.requestPermissions(this, "扫描二维码需要以下权限:\n\n1.拍照", 1, Manifest.permission.CAMERA);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarding the result here is what lets EasyPermissions invoke the annotated method after a
    // grant.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

}
