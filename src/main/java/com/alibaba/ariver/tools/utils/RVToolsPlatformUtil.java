/*
 * Finds the host platform code for the bound app and caches it in a static field once a non-empty
 * value is found. Also checks the current package name for a fixed marker.
 */
package com.alibaba.ariver.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.tools.core.RVToolsManager;

public class RVToolsPlatformUtil {

    /**
     * Shared cache; "" means not yet resolved, so each call retries until a non-empty code is
     * stored.
     */
    private static String sPlatform = "";

    private RVToolsPlatformUtil() {

    }

    public static String getPlatform() {
        if (!TextUtils.isEmpty(sPlatform)) {
            return sPlatform;
        }

        // The early "" returns happen before anything is cached, so a later call made after the
        // services are registered can still resolve.
        RVToolsManager rvToolsManager = RVProxy.get(RVToolsManager.class);
        if (rvToolsManager == null) {
            return "";
        }

        App app = rvToolsManager.getBindApp();
        AppModel appModel = app.getData(AppModel.class);
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);

        if (environmentService == null) {
            return "";
        }

        // The app's origin is converted first; if that gives null or empty, the environment's
        // default platform is used.
        if (appModel != null && appModel.getAppInfoModel() != null) {
            sPlatform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
        }

        if (TextUtils.isEmpty(sPlatform)) {
            sPlatform = environmentService.defaultPlatform();
        }

        return sPlatform == null ? "" : sPlatform;
    }

    /**
     * False only when a package name is read and lacks the marker; with no context, or when
     * reading the name throws, the result is true.
     */
    public static boolean isInWallet() {
        Context context = ProcessUtils.getContext();
        if (context != null) {
            try {
                String pkgName = context.getPackageName();
                return pkgName != null && pkgName.contains("AlipayGphone");
            } catch (Exception e) {
                RVLogger.e("RVToolsPlatformUtil", e);
            }
        }
        return true;
    }
}
