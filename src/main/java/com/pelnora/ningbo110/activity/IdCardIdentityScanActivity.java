package com.pelnora.ningbo110.activity;

import com.pelnora.ningbo110.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Scans the code carrying an ID number and reopens the ID check with that number filled in.
 */
public class IdCardIdentityScanActivity extends BaseScanActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_common;
    }

    @Override
    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        recreate();
    }

    @Override
    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        finish();
    }

    @Override
    protected void onScanResult(String code) {
        IdCardIdentityActivity.start(this, code, null);
        finish();
    }
}
