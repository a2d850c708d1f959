package com.alibaba.gov.android.privacy.service.permission.helper;

import androidx.core.app.h_2;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class NotificationPermissionHelper {

    public static boolean notificationEnabled() {
        return h_2.a(ApplicationAgent.getApplication()).a();
    }
}
