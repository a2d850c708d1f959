package com.alibaba.gov.android.eppbkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.pbk.IEPPBBaseService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * Base of a module whose pages are template pages: its config is the module config entry named by
 * moduleName() (its "main" page scheme, its "pageDescription" by scheme, its options); a page
 * opens in the activity registered for its scheme (EPPBKitPageManager), with the page url as the
 * intent's data and its parameters as the intent's extras.
 */
public abstract class EPPBBaseServiceImpl implements IEPPBBaseService {
    private static final String TAG = "EPPBBaseServiceImpl";

    private EPPBKitConfigManager configManager() {
        EPPBKitConfigManager configManager = new EPPBKitConfigManager();
        configManager.initConfig(moduleName());
        return configManager;
    }

    @Override
    public void start() {
        start(configManager().getMainPage());
    }

    /** Opens the page of the url; a url whose scheme (without its query) has no activity opens nothing. */
    @Override
    public void start(String url) {
        if (TextUtils.isEmpty(url)) {
            GLog.e(TAG, moduleName() + " has no page to start");
            return;
        }
        Uri uri = Uri.parse(url);
        String className = EPPBKitPageManager.INSTANCE().getPageClassName(url);
        if (className == null) {
            className = EPPBKitPageManager.INSTANCE().getPageClassName(uri.buildUpon().clearQuery().build().toString());
        }
        if (className == null) {
            GLog.e(TAG, "no page for " + url);
            return;
        }
        Context context = ActivityManager.getInstance().getCurrentActivity();
        if (context == null) {
            context = ApplicationAgent.getApplication();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClassName(context, className);
        // the page reads the url's parameters as its extras
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public JSONObject getPageConfig(String pageUrl) {
        return configManager().getPageConfig(pageUrl);
    }

    /** A module option: one set on the module's config manager, else the module config's value. */
    public String getOptionConfig(String name) {
        EPPBKitConfigManager configManager = configManager();
        String option = configManager.getOptionConfig(name);
        return option != null ? option : configManager.getConfig(name, String.class);
    }
}
