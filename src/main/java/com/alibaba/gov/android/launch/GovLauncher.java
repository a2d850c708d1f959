package com.alibaba.gov.android.launch;

import android.app.Application;

import com.alibaba.gov.android.foundation.ApplicationAgent;

/**
 * Entry point of the gov SDK for the host: hands the SDK the host Application before the host
 * looks up the SDK's services.
 */
public class GovLauncher {

    public static void init(Application application) {
        ApplicationAgent.setApplication(application);
    }
}
