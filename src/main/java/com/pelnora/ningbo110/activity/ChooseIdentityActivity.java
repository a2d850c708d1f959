/*
 * Screen built by BindingActivity from the annotated layout and ChooseIdentityViewMode; its own
 * code only handles the camera permission. requestAppPermissions asks PermissionGen for the camera
 * with request code 100, and onRequestPermissionsResult hands the answer back to PermissionGen,
 * which calls the method annotated for that code on a grant.
 */
package com.pelnora.ningbo110.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityChooseIdentityBinding;
import com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode;

import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

@LayoutId(R.layout.activity_choose_identity)
public final class ChooseIdentityActivity extends BindingActivity<ChooseIdentityViewMode, ActivityChooseIdentityBinding> {


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @SuppressLint({"NewApi"})
  public final void requestAppPermissions() {
    String permission = "android.permission.CAMERA";
    // checkSelfPermission returns 0, PERMISSION_GRANTED, when the camera is already allowed, so
    // nothing is requested then.
    int ret = ContextCompat.checkSelfPermission(this, permission);

    if (ret != 0) {
      PermissionGen permissionGen = PermissionGen.with(this);
      permissionGen.addRequestCode(100);
      permissionGen.permissions(new String[]{permission});
      permissionGen.request();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
  }

  @PermissionSuccess(requestCode = 100)
  public final void onPermissionSuccess() {
  }
}
