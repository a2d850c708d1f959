/*
 * Reads a whole asset file into one string with line breaks dropped, and returns null when the
 * file cannot be opened or read.
 */
package com.alibaba.android.tesseract.core.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 文件处理工具类
 */

public class FileUtils {
    private static String TAG = "FileUtils";

    public static String getAssertFile(Context context, String pageName) {
        String fileContent = null;
        // try-with-resources closes the reader, and with it the asset stream, on both success and
        // failure.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(context.getAssets()
                .open(pageName)))) {
            StringBuilder stringBuilder = new StringBuilder();

            String line;
            //逐行读取文件内容，不读取换行符
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            fileContent = stringBuilder.toString();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return fileContent;
    }

}
