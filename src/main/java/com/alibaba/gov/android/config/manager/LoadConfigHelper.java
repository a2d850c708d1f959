/*
 * Picks how remote configuration is fetched and starts the fetch: RPC by default, or HTTP when
 * AppConfigHelper reports a config host. getInstance returns a new helper on every call, and no
 * state is kept between loads.
 */
package com.alibaba.gov.android.config.manager;

import android.text.TextUtils;

import com.alibaba.gov.android.config.request.common.AppConfigHelper;
import com.alibaba.gov.android.config.request.common.ILoadConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.HttpLoadConfig;
import com.alibaba.gov.android.config.request.rpc.loadconfig.RPCLoadConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

/**
 * Init each service config .
 */
public class LoadConfigHelper {

    public static LoadConfigHelper getInstance() {
        return new LoadConfigHelper();
    }

    public void loadConfig() {
        ILoadConfig loadConfig = new RPCLoadConfig();
        // Any non-empty host switches the load to HTTP. An empty or missing host keeps RPC.
        if(!TextUtils.isEmpty(AppConfigHelper.getConfigHost())) {
            loadConfig = new HttpLoadConfig();
            GLog.i("ConfigCenter: load config with host");
        }
        loadConfig.loadConfig();
    }

}
