// Stand-in for the mini-program kernel (closed, not served): what the host tells the kernel about itself.
package com.alibaba.ariver.kernel.common.service;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.alibaba.ariver.kernel.common.Proxiable;

import java.lang.ref.WeakReference;

public interface RVEnvironmentService extends Proxiable {
    Application getApplicationContext();

    WeakReference<Activity> getTopActivity();

    int getLpid();

    boolean isBackgroundRunning();

    Resources getResources(String appId);

    void openUrl(String url);

    String extractAppIdFromUrl(String url);

    String getAppExternalStoragePath();

    String getAppName();

    String getAppGroup();

    String getProductId();

    String getProductVersion();

    String convertPlatform(String platform);

    String getAppLanguage();

    String getAppRegion();

    String getAppCurrency();

    int getAppLayoutDirection();

    String defaultPlatform();
}
