/*
 * Supplies environment data to the container. The application and the top activity come from
 * Jupiter, resources come from the application context, and the product version comes from the
 * package manager. Most other values are fixed: "AP" as app name and default platform, "AliApp" as
 * group, and null, empty-string or zero defaults elsewhere. openUrl does nothing.
 */
package com.alibaba.ariver.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.ali.zw.jupiter.Jupiter;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.lang.ref.WeakReference;

public class NebulaEnvironmentService implements RVEnvironmentService {
    @Override
    public Application getApplicationContext() {
        return Jupiter.getGlobalApplication();
    }

    @Override
    public WeakReference<Activity> getTopActivity() {
        return Jupiter.getTopActivity();
    }

    @Override
    public int getLpid() {
        return 0;
    }

    @Override
    public boolean isBackgroundRunning() {
        return false;
    }

    /**
     * The appId is ignored, so every app shares the host application's Resources;
     * MockAppInfoManager reads its asset files through these.
     */
    @Override
    public Resources getResources(@Nullable String appId) {
        return getApplicationContext().getResources();
    }

    @Override
    public void openUrl(String url) {

    }

    @Nullable
    @Override
    public String extractAppIdFromUrl(String url) {
        // Returns an empty string rather than null for every URL.
        return "";
    }

    @Override
    public String getAppExternalStoragePath() {
        return null;
    }

    @Override
    public String getAppName() {
        return "AP";
    }

    @Override
    public String getAppGroup() {
        return "AliApp";
    }

    @Override
    public String getProductId() {
        return "";
    }

    /**
     * Reads the versionName of the host package with flags 0; any exception, such as the package
     * not being found, is logged and turns into null.
     */
    @Override
    public String getProductVersion() {
        String version;
        try {
            PackageManager manager = getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            version = info.versionName;
            return version;
        } catch (Exception e) {
            RVLogger.e("Ariver", "getVersion error!", e);
            return null;
        }
    }

    /**
     * Maps platform code "1" to "AP" and "2" to "TB"; any other value, null included, gives null.
     */
    @Override
    public String convertPlatform(String platform) {
        if ("1".equals(platform)) {
            return "AP";
        } else if ("2".equals(platform)) {
            return "TB";
        }
        return null;
    }

    @Override
    public String getAppLanguage() {
        return null;
    }

    @Override
    public String getAppRegion() {
        return null;
    }

    @Override
    public String getAppCurrency() {
        return null;
    }

    @Override
    public int getAppLayoutDirection() {
        return 0;
    }

    @Override
    public String defaultPlatform() {
        return "AP";
    }
}
