/*
 * Copies the module configuration string for the current build environment from the app's manifest
 * metadata into AppConfig. parseConfig reads the metadata bundle, picks the key through
 * getModuleConfig and stores that key's value; init does no work.
 */
package com.alibaba.gov.android.launch.config.parser;

import android.app.Application;
import android.os.Bundle;

import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.env.EnvUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.launch.config.data.MetaDataInfo;

public class ModuleConfigParse implements IConfigParse {

    private static final String TAG = "ModuleConfigParse";
    private static final String ALIBABA_GOV_MODUE_CONFIG_DAILY = "alibaba_gov_module_config_dev";
    private static final String ALIBABA_GOV_MODUE_CONFIG_PRE = "alibaba_gov_module_config_pre";
    private static final String ALIBABA_GOV_MODUE_CONFIG_TEST = "alibaba_gov_module_config_test";
    private static final String ALIBABA_GOV_MODULE_CONFIG = "alibaba_gov_module_config";

    @Override
    public void init(Application application) {

    }

    @Override
    public void parseConfig() {
        // Failures are logged and swallowed. A key absent from the bundle stores null, since
        // Bundle.getString returns null for it.
        try {
            if (MetaDataInfo.getMetaData() != null) {
                Bundle bundle = MetaDataInfo.getMetaData();
                AppConfig.setModuleConfig(bundle.getString(getModuleConfig()));
            }
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Checks daily first, then pre, then test, so if more than one flag is set the earlier one
     * wins; any other environment uses the plain key.
     */
    private String getModuleConfig() {
        if (EnvUtil.isDaily()) {
            return ALIBABA_GOV_MODUE_CONFIG_DAILY;
        } else if (EnvUtil.isPre()) {
            return ALIBABA_GOV_MODUE_CONFIG_PRE;
        } else if (EnvUtil.isTest()) {
            return ALIBABA_GOV_MODUE_CONFIG_TEST;
        }
        return ALIBABA_GOV_MODULE_CONFIG;
    }
}
