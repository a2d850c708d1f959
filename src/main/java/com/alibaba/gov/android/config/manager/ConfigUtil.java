/*
 * Stores a JSON configuration string in a private app file and serves it back as a parsed object
 * held in static state. saveConfig overwrites the file and marks the cache as stale. getConfigs
 * reparses the file only when the cache is stale or empty, and otherwise returns the cached
 * object.
 */
package com.alibaba.gov.android.config.manager;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Config util for read and write config json config file .
 */
public class ConfigUtil {

    private static final String CONFIG_FILE_NAME = "alibaba_gov_config.json";

    /**
     * Stays null until a parse succeeds. getConfigs returns it shared, so callers all see the same
     * object.
     */
    private static JSONObject mConfigJsonObj;
    /**
     * file have updated
     */
    private static boolean mConfigChanged = false;

    private static final String TAG = "ConfigUtil";

    /**
     * @param json 保存对应的json数据到本地文件中
     */
    public static void saveConfig(String json) {
        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE replaces the whole file on each save rather than appending to it.
            fos = ApplicationAgent.getApplication().openFileOutput(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android. That matches
            // the UTF-8 decode in loadConfigFromLocalFile.
            fos.write(json.getBytes());
            mConfigChanged = true;
        } catch (Exception exception) {
            GLog.e(TAG, exception.getLocalizedMessage(), exception);
            // When the write fails, the cache is not marked stale, so getConfigs keeps serving the
            // previous object.
            mConfigChanged = false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception exception) {
                GLog.e(TAG, exception.getLocalizedMessage(), exception);
            }
        }
    }

    private static String loadConfigFromLocalFile() {
        // A missing file throws here. The exception is logged and null is returned, and
        // try-with-resources closes the stream either way.
        try (FileInputStream fis = ApplicationAgent.getApplication().openFileInput(CONFIG_FILE_NAME)) {
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                result.write(buffer, 0, length);
            }
            return result.toString(StandardCharsets.UTF_8.name());
        } catch (Exception exception) {
            GLog.e(TAG, exception.getLocalizedMessage(), exception);
        }
        return null;
    }

    /**
     * 读取本地配置文件
     */
    public static JSONObject getConfigs() {
        try {
            // The flag is cleared before reloading. If loading throws, the old cached object is
            // returned, and a reload happens again only after the next save or while the cache is
            // still null.
            if (mConfigChanged || mConfigJsonObj == null) {
                mConfigChanged = false;
                String jsonStr = loadConfigFromLocalFile();
                mConfigJsonObj = JSON.parseObject(jsonStr);
                return mConfigJsonObj;
            }
        } catch (Exception exception) {
            GLog.e(TAG, exception.getLocalizedMessage(), exception);
        }
        return mConfigJsonObj;
    }

}
