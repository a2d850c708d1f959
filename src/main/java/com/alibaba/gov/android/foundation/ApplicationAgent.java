package com.alibaba.gov.android.foundation;

import android.app.Application;

/**
 * Holds the host Application for the gov SDK; GovLauncher sets it.
 */
public class ApplicationAgent {
    private static Application sApplication;

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
