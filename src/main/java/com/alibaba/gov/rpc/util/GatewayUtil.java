/*
 * Reads gateway settings from the app's module config and computes the request sign. md5Sign puts
 * the configured sign secret in front of api, sid, ts and data, written as key=value pairs joined
 * by ampersands, hashes the UTF-8 bytes with MD5 and returns 32 lowercase hex digits. Failed
 * lookups in the gateway config are logged and come back as empty strings.
 */
package com.alibaba.gov.rpc.util;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;

import java.nio.charset.StandardCharsets;

public class GatewayUtil {

    private static final String TAG = GatewayUtil.class.getName();

    private static final char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String md5Sign(String api, String sid, String ts, String data) {
        String md5Key = getSignSecret();
        StringBuilder sb = new StringBuilder(md5Key);
        sb.append("&api=").append(api);
        // A null sid is appended as the four letters null.
        sb.append("&sid=").append(sid);
        sb.append("&ts=").append(ts);
        sb.append("&data=").append(data);
        try {
            byte[] digest = DigestUtils.md5Digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.valueOf(encodeHex(digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null is returned only when hashing throws.
        return null;
    }

    private static char[] encodeHex(byte[] data) {
        // Reads exactly the first 16 bytes, the size of an MD5 digest, writing the high nibble
        // before the low one; for example, byte 0x3C gives '3' then 'c'.
        char[] out = new char[32];
        for (int i = 0; i < out.length; i+=2) {
            byte b = data[i / 2];
            out[i] = HEX_CHARS[(b >>> 0x4) & 0xF];
            out[i + 1] = HEX_CHARS[b & 0xF];
        }
        return out;
    }


    public static String base64Encode(String content) {
        // Uses the platform default charset, and NO_WRAP keeps line breaks out of the output.
        return Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
    }


    public static String getTTID(){
        return getValue("ttid");
    }

    public static String getGatewayUrl(){
        return getValue("gatewayUrl");
    }

    public static String getAppId(){
        // The app id is read from global_config, not from the gateway block.
        return AppConfig.getString("appId", "global_config");
    }

    public static String getSignSecret(){
        return getValue("gatewaySignSecret");
    }

    private static String getValue(String key) {
        // Any exception, including a missing gateway config, is logged and becomes an empty
        // string.
        try {
            return getGatewayConfig().getString(key);
        } catch (Exception e) {
            GLog.e(TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    private static JSONObject getGatewayConfig() {
        return (JSONObject) AppConfig.getConfig("gateway", "module_config");
    }
}
