/*
 * Shows ContactsFragment in the container layout and asks PermissionGen for CALL_PHONE with
 * request code 100 if that permission is not already granted. The platform's result is forwarded
 * to PermissionGen, which calls onPermissionFail on denial, and that closes the screen.
 */
package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.ContactsFragment;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

public class MyFriendActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // The fragment is committed allowing state loss, so the commit does not throw if state has
        // already been saved.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, new ContactsFragment())
                .commitAllowingStateLoss();
        requestAppPermissions();
    }

    private void requestAppPermissions() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};

        int[] permissionResults= new int[]{
                ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE),
        };

        if (permissionResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionGen permissionGen = PermissionGen.with(this);
            permissionGen.addRequestCode(100);
            permissionGen.permissions(permissions);
            permissionGen.request();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding, PermissionGen never calls the annotated failure handler.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The request code must match the 100 passed to addRequestCode above.
     */
    @PermissionFail(requestCode = 100)
    public void onPermissionFail(){
        finish();
    }
}
