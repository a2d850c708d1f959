package com.alibaba.gov.android.launch.config.data;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * The meta-data of the host's application entry in its manifest.
 */
public class MetaDataInfo {

    public static Bundle getMetaData() {
        Application application = ApplicationAgent.getApplication();
        try {
            return application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            GLog.e("MetaDataInfo", e.getLocalizedMessage(), e);
            return null;
        }
    }
}
