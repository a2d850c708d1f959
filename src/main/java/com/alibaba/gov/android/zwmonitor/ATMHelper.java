/*
 * Wraps a tracking SDK in a lazily created singleton. initATM reads the atmConfig object from app
 * config. Only when the server host, app key and channel are all non-empty does it configure and
 * enable the SDK and set isInitSuccess. Every other method returns silently until that flag is
 * set, so calls made before a successful initATM are dropped, not queued. Custom events built here
 * use the fixed event id 65505.
 */
package com.alibaba.gov.android.zwmonitor;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;

import atm.sdk.tracking.core.AtmSdk;
import atm.sdk.tracking.core.AtmEvent;
import atm.sdk.tracking.core.PageTracker;

import java.util.HashMap;
import java.util.Map;

public class ATMHelper {
    private static final String TAG = "ATMHelper";
    private boolean isInitSuccess = false;
    private static ATMHelper instance;

    private ATMHelper() {
    }

    public static ATMHelper getInstance() {
        if (null == instance) {
            // The second check inside the lock stops a thread that waited on the lock from
            // replacing an instance another thread built in the meantime.
            synchronized (ATMHelper.class) {
                if (null == instance) {
                    instance = new ATMHelper();
                }
            }
        }
        return instance;
    }

    public void initATM() {
        Application context = ApplicationAgent.getApplication();
        Object atmConfigObj = AppConfig.getConfig("atmConfig");
        // instanceof is false for null too, so this one check covers both a missing entry and an
        // entry of the wrong type.
        if (!(atmConfigObj instanceof JSONObject)) {
            Log.e(TAG, "atmConfig is null or atmConfig type is wrong");
            return;
        }

        JSONObject atmConfig = (JSONObject)atmConfigObj;
        String serverHost = atmConfig.getString("atm_server_host");
        String appKey = atmConfig.getString("atm_appkey");
        String chanel = atmConfig.getString("atm_channel");

        // If any of the three values is missing, the helper stays uninitialised and every later
        // call is a no-op.
        if (TextUtils.isEmpty(serverHost) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(chanel)) {
            Log.e(TAG, "params error, serverHost = " + serverHost + ",appKey = " + appKey + ",channel = " + chanel);
            return;
        }

        AtmSdk.setServerHost(context, serverHost);
        AtmSdk.init(context, appKey, "", PackageInfoUtil.getVersionName(), chanel);
        // Calls the SDK directly because setGlobalProperty would still reject the call at this
        // point, before isInitSuccess is set.
        AtmSdk.getInstance().setGlobalProperty("userAgent", "android");
        AtmSdk.setEnabled(true);
        // Set last, so the guards in the other methods only open after the SDK has been configured
        // and enabled.
        isInitSuccess = true;
    }

    public void setGlobalProperty(String key, String value) {
        // An empty value is ignored, not sent. Use removeGlobalProperty to drop a key.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value) || !isInitSuccess) {
            return;
        }

        AtmSdk.getInstance().setGlobalProperty(key, value);
    }

    public void removeGlobalProperty(String key) {
        if (TextUtils.isEmpty(key) || !isInitSuccess) {
            return;
        }

        AtmSdk.getInstance().removeGlobalProperty(key);
    }

    public void updateUserAccount(String platformId, String userId) {
        if (TextUtils.isEmpty(platformId) || TextUtils.isEmpty(userId) || !isInitSuccess) {
            return;
        }

        AtmSdk.updateUserAccount(platformId, userId);
    }

    public void updatePageName(String pageName) {
        if (TextUtils.isEmpty(pageName) || !isInitSuccess) {
            return;
        }
        // The same page name is passed for both arguments.
        PageTracker.getInstance().updatePageName(pageName, pageName);
    }

    public void traceCustomEvent(String pageName, String eventId, Map<String, String> properties) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(eventId) || !isInitSuccess) {
            return;
        }
        // Empty page names or event ids are rejected before an event is built. A null property map
        // is allowed.
        AtmSdk.getInstance().sendEvent(buildEvent(65505, pageName, eventId, properties));
    }

    private AtmEvent buildEvent(int eventId, String pageName, String arg1, Map<String, String> properties) {
        // A null map becomes an empty one, so the event always carries a map.
        if (properties == null) {
            properties = new HashMap<>();
        }

        AtmEvent event = new AtmEvent(eventId, pageName, arg1, properties);
        return event;
    }


    /**
     * Here the prefix becomes the event code, and the map and page name are passed through as
     * given, null included. None of them is checked the way traceCustomEvent checks its arguments.
     */
    public void sendToATM(Map<String, String> properties, String prefix, String pageName) {
        if (!isInitSuccess) {
            return;
        }

        AtmEvent atmEvent = new AtmEvent();
        atmEvent.setProperties(properties);
        atmEvent.setEventCode(prefix);
        atmEvent.setEventId(65505);
        atmEvent.setPageName(pageName);
        AtmSdk.getInstance().sendEvent(atmEvent);
    }

    public void sendEvent(AtmEvent atmEvent) {
        if (!isInitSuccess) {
            return;
        }

        AtmSdk.getInstance().sendEvent(atmEvent);
    }

    /**
     * Unlike updatePageName, this does not check for an empty page name. Only the init flag is
     * checked.
     */
    public void pageAppear(String pageName) {
        if (!isInitSuccess) {
            return;
        }

        PageTracker.getInstance().pageAppear(pageName);
    }

    public void pageDisAppear(String pageName) {
        if (!isInitSuccess) {
            return;
        }

        PageTracker.getInstance().pageDisappear(pageName);
    }
}
