/*
 * Supplies the app's global style JSON, built once and then cached for the process. The text comes
 * from the config service under the registered name. When that is empty, it comes from an asset
 * file of the same name with a .json suffix. Missing text or a parse failure gives an empty
 * object.
 */
package com.alibaba.android.tesseract.core.theme;

import android.text.TextUtils;

import com.alibaba.android.tesseract.core.utils.ConfigUtils;
import com.alibaba.android.tesseract.core.utils.FileUtils;
import com.alibaba.android.tesseract.core.utils.LogUtils;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.ApplicationAgent;

public class ThemeEngine {
    private static final String TAG = "ThemeEngine";

    private static final String DEFAULT_CONFIG_THEME = "app_theme";

    private static ThemeEngine INSTANCE;

    private String mConfigThemeName;

    private JSONObject mGlobalCSS;

    private ThemeEngine() {
        mConfigThemeName = DEFAULT_CONFIG_THEME;
        mGlobalCSS = null;
    }

    /**
     * Takes effect only if called before the first getGlobalCSS, since the parsed result is cached
     * after that.
     */
    public void registerConfigName(String configName) {
        mConfigThemeName = configName;
    }

    public static ThemeEngine getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ThemeEngine();
        }
        return INSTANCE;
    }

    /**
     * 解析全局样式，从配置系统提取css文件
     */
    public JSONObject getGlobalCSS() {
        // Filled once; later calls return the same object even if the config service would now
        // return different text.
        if (mGlobalCSS == null) {
            mGlobalCSS = parseGlobalCSS();
        }
        return mGlobalCSS;
    }

    private JSONObject parseGlobalCSS() {
        JSONObject themeJson = new JSONObject();
        String theme = ConfigUtils.getConfig(mConfigThemeName);
        if (TextUtils.isEmpty(theme)) {
            theme = FileUtils.getAssertFile(ApplicationAgent.getApplication(), mConfigThemeName + ".json");
        }
        if (!TextUtils.isEmpty(theme)) {
            try {
                themeJson = JSON.parseObject(theme);
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return themeJson;
    }
}
