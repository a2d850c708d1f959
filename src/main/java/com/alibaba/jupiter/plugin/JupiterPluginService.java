package com.alibaba.jupiter.plugin;

import com.alibaba.gov.android.api.jupiter.IJupiterPluginService;
import com.alibaba.jupiter.plugin.core.EGPluginManager;

/**
 * The plugin service of the gov SDK: an alias names a JS-API under another name, kept by the
 * plugin manager that the executor looks plugins up in.
 */
public class JupiterPluginService implements IJupiterPluginService {
    private static final JupiterPluginService INSTANCE = new JupiterPluginService();

    public static JupiterPluginService getInstance() {
        return INSTANCE;
    }

    @Override
    public void registerPluginAlias(String alias, String apiName) {
        EGPluginManager.getInstance().registerPluginAlias(alias, apiName);
    }
}
