package com.pelnora.ningbo110.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityVideoBinding;
import com.pelnora.ningbo110.viewmodel.VideoViewModel;
import com.pelnora.util.ToastUtils;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * Video alarm: photos or a video, a phone number and a message sent to the police; content and
 * behaviour live in VideoViewModel. Shooting needs the camera, microphone and storage.
 */
@LayoutId(R.layout.activity_video)
public final class VideoActivity extends BindingActivity<VideoViewModel, ActivityVideoBinding> {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True when every permission is granted; otherwise they are asked for and the user taps again.
     */
    public boolean isOpenPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                PermissionGen.with(this).addRequestCode(100).permissions(PERMISSIONS).request();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionFail(requestCode = 100)
    public void onPermissionFail() {
        ToastUtils.getInstance().showToastRes(R.string.setting_open_permission);
    }
}
