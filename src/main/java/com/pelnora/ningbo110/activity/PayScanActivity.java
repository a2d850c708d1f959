/*
 * Scanning screen built on BaseScanActivity with the activity_scan_code layout. Its hand button
 * switches to manual code entry. Permission results for request code 100 either rebuild the screen
 * or close it.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnora.ningbo110.R;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PayScanActivity extends BaseScanActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.hand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayScanActivity.this, PayCodeInputActivity.class);
                startActivity(intent);
                // Finishing here means Back from code entry does not return to the scanner.
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_code;
    }


    @Override
    @PermissionSuccess(requestCode = 100)
    public void onPermissionSuccess() {
        // Recreating runs the scanner setup again now that the permission is granted.
        recreate();
    }

    @Override
    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        finish();
    }

}
