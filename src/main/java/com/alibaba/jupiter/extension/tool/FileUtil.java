/*
 * Reads a whole file from the app's assets into one string and parses it with fastjson into a
 * JSONObject. It returns null when the asset cannot be opened or read, when the file is empty, or
 * when parsing fails.
 */
package com.alibaba.jupiter.extension.tool;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class FileUtil {

    public static JSONObject loadAssertJsonFile(Context context, String pageName) {
        BufferedReader br = null;
        try {
            StringBuilder data = new StringBuilder();
            br = new BufferedReader(new InputStreamReader(context.getAssets().open(pageName)));
            String line;

            // readLine strips line terminators, so the lines are joined end to end with no
            // separator.
            while ((line = br.readLine()) != null) {
                data.append(line);
            }

            String assertFile = data.toString();

            if (!TextUtils.isEmpty(assertFile)) {
                return JSON.parseObject(assertFile);
            }

        } catch (Exception e) {
            Log.e("SSO", e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }

        return null;
    }
}
