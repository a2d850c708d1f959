/*
 * Keeps one ILoadSiteInfoProxy per scene string in a single shared registry. Callers register a
 * proxy under a scene, look it up with getProxy or isRegister, and remove it with unRegister. The
 * instance comes from a holder class and is created on first use.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.content.pm.ApplicationInfo;
import android.util.ArrayMap;

import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.sitemid.siteproxy.ILoadSiteInfoProxy;

public class SiteProxyCenter {
    private ArrayMap<String, ILoadSiteInfoProxy> mMap;

    private SiteProxyCenter() {
        mMap = new ArrayMap<>();
    }

    public static SiteProxyCenter getInstance() {
        return SiteProxyCenterHolder.instance;
    }

    public boolean isRegister(String scene) {
        return mMap != null && mMap.containsKey(scene);
    }

    /**
     * Registering a scene that is already present replaces its proxy.
     */
    public void register(String scene, ILoadSiteInfoProxy proxy) {
        mMap.put(scene, proxy);
    }

    public void unRegister(String scene) {
        mMap.remove(scene);
    }

    /**
     * Returns null for a scene that is not registered, so call isRegister first when a null result
     * matters.
     */
    public ILoadSiteInfoProxy getProxy(String scene) {
        return mMap.get(scene);
    }

    private void checkBuildInSiteProxy(String scene) {
        if (!mMap.containsKey(scene)) {
            "SCENE_HOME".equals(scene);
        }
    }

    private boolean isDebug() {
        boolean isDebug = false;
        try {
            ApplicationInfo info = ApplicationAgent.getApplication().getApplicationInfo();
            isDebug = (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return isDebug;
    }

    private static class SiteProxyCenterHolder {
        public static SiteProxyCenter instance = new SiteProxyCenter();
    }
}
