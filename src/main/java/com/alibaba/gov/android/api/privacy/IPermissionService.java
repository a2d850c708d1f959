package com.alibaba.gov.android.api.privacy;

import android.content.Context;

public interface IPermissionService {
    void requestPermissions(Context context, String[] permissions, IPermissionCallback callback);

    void openPermissionBySettingPage(Context context, String permission, IPermissionOpenListener listener);

    void openSettingDetailPage(Context context, ISettingDetailOpenListener listener);
}
