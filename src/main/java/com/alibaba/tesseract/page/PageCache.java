/*
 * Saves a JSON object as text in a per-key file under the app's internal files directory, reads it
 * back and deletes it. Each public method first rejects a null context or an empty key, then gets
 * its path from getCacheFilePath, so all three act on the same <key>.json file. Saving overwrites
 * the file; reading yields null when the file is missing, empty or unparsable.
 */
package com.alibaba.tesseract.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Page页面缓存功能.
 * 实现数据的离线保存.
 */
public class PageCache {

    /**
     * Overwrites any earlier cache for the key; a null context, null data or empty key is ignored
     * without any error.
     */
    public void saveCache(Context context, String cacheKey, JSONObject data){
        if(context == null || TextUtils.isEmpty(cacheKey) || data == null){
            return;
        }
        saveString2File(getCacheFilePath(context, cacheKey), data.toString());
    }

    /**
     * Returns null for bad arguments, a missing or empty file, or text that fails to parse; parse
     * errors are only logged.
     */
    public JSONObject getCacheData(Context context, String cacheKey){
        if(context == null || TextUtils.isEmpty(cacheKey)){
            return null;
        }
        try {
            //读取本地json文件数据
            String data = readFile2String(getCacheFilePath(context, cacheKey));
            if (!TextUtils.isEmpty(data)) {
                return JSON.parseObject(data);
            }
        }catch (Exception e){
            Log.e("PageCache",e.getMessage());
        }
        return null;
    }

    public void cleanCache(Context context, String cacheKey){
        if(context == null || TextUtils.isEmpty(cacheKey)){
            return;
        }
        File file = new File(getCacheFilePath(context, cacheKey));
        if(file.exists()){
            file.delete();
        }
    }

    private static String readFile2String(String fileName) {
        File path = new File(fileName);
        BufferedReader reader = null;
        StringBuilder sb = null;
        try {
            // A missing file also reports length 0, so it reads as an empty string without opening
            // any stream.
            if(path.length() == 0){
                return "";
            }
            FileInputStream is = new FileInputStream(path);
            InputStreamReader inputStreamReader = new InputStreamReader(is);
            reader = new BufferedReader(inputStreamReader);
            sb = new StringBuilder();
            String line;
            // readLine strips line terminators, so the lines are joined with no separator between
            // them.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            is.close();

        } catch (Exception e) {
            Log.e("PageCache",e.getMessage());
        }
        return String.valueOf(sb);
    }

    /**
     * 获取缓存文件存储路径
     */
    private String getCacheFilePath(Context context, String cacheKey){
        // For key home this gives <filesDir>/home.json; the key goes into the file name as-is.
        return context.getFilesDir().getAbsolutePath()+ File.separatorChar + cacheKey+".json";
    }


    /**
     * 保存数据
     *
     * @param savePath 保存的地址
     * @param content  要保存的字符串
     */
    private void saveString2File(String savePath, String content) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(savePath);
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
