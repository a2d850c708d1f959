/*
 * Reads a whole text file, either from a filesystem path or from the app's assets, decoding it as
 * UTF-8 and returning its contents as one string. Both methods share the same loop that reads line
 * by line and concatenates the lines.
 */
package com.alibaba.gov.android.foundation.utils;

import com.alibaba.gov.android.foundation.ApplicationAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取JSON文件，转换成JSON字符串的工具类
 */
public class File2JsonUtil {
    /**
     * 将file文件中的内容转化成json字符串
     * file文件是json格式
     */
    public static String convertJsonFile2Json(String path) {
        // The builder lives outside the try so that whatever was read before a failure is still
        // returned.
        BufferedReader reader = null;
        StringBuilder resultStr = new StringBuilder();

        File file = new File(path);
        try {
            InputStream inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String tempString = null;
            // readLine strips line terminators and nothing is added back, so lines are joined
            // directly; a file holding "{" and "}" on two lines yields "{}".
            while ((tempString = reader.readLine()) != null) {
                resultStr.append(tempString);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultStr.toString();
    }

    /**
     * 将assets文件夹中的file文件中的内容转化成json字符串
     * assets文件夹中的file文件是json格式
     */
    public static String convertAssertJsonFile2Json(String fileName) {
        BufferedReader reader = null;
        StringBuilder resultStr = new StringBuilder();

        try {
            // Assets are opened through the Application held by ApplicationAgent, so that
            // application must be available before this runs.
            InputStream inputStream = ApplicationAgent.getApplication().getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                resultStr.append(tempString);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return resultStr.toString();
    }
}
