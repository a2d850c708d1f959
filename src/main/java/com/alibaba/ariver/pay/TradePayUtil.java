/*
 * Builds and edits payment order strings for mini-app payments. processBizContext adds a tinyapp
 * scene with the app id to a bizcontext field, choosing the edit by the shape of the string.
 * buildPayInfoStr builds a new order string from a trade number, with appenv taken from the host's
 * version name.
 */
package com.alibaba.ariver.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class TradePayUtil {

    /**
     * Returns the string unchanged when appId is empty or when it already contains "tinyapp",
     * which also stops a second call from adding the scene twice. originStr must be non-null
     * whenever appId is non-empty.
     */
    public static String processBizContext(String originStr, String appId) {
        if (TextUtils.isEmpty(appId)) {
            return originStr;
        }

        if (originStr.contains("tinyapp")) {
            return originStr;
        }

        String finalStr;
        String business_scene;
        int index;
        // For ...bizcontext="", subStr starts at the field and its first quote is at 11. Inserting
        // at 12 gives bizcontext="{"sc":"tinyapp","tinyAppId":"X"}". Text after the field is kept
        // because subStr runs to the end of the string.
        if (originStr.contains("bizcontext=\"\"")) {
            // bizcontext="" -> bizcontext="{**}"
            index = originStr.indexOf("bizcontext=\"\"");
            String subStr = originStr.substring(index);
            int subIndex = subStr.indexOf("\"");
            business_scene = "{\"sc\":\"tinyapp\",\"tinyAppId\":\"" + appId + "\"}";
            StringBuilder stringBuilder = new StringBuilder(subStr);
            stringBuilder.insert(subIndex + 1, business_scene);
            finalStr = originStr.substring(0, index) + stringBuilder.toString();
        } else if (originStr.contains("\"&")) {
            // quoted values joined by &
            if (originStr.contains("bizcontext=\"{")) {
                // The scene pairs go right after the opening brace, so {"a":1} becomes
                // {"sc":"tinyapp", "tinyAppId":"X","a":1}.
                index = originStr.indexOf("bizcontext=\"{");
                String subStr = originStr.substring(index);
                int subIndex = subStr.indexOf("{");
                business_scene = "\"sc\":\"tinyapp\", \"tinyAppId\":\"" + appId + "\",";
                StringBuilder stringBuilder = new StringBuilder(subStr);
                stringBuilder.insert(subIndex + 1, business_scene);
                String newBizContext = stringBuilder.toString();
                finalStr = originStr.substring(0, index) + newBizContext;
            } else {
                // No bizcontext exists yet, so a quoted one is appended to match the quoted style
                // of the other fields.
                finalStr = originStr +
                        "&bizcontext=\"{\"sc\":\"tinyapp\",\"tinyAppId\":\"" + appId +
                        "\"}\"";
            }
        } else if (originStr.contains("bizcontext={")) {
            // The unquoted form, edited the same way as the quoted one above.
            index = originStr.indexOf("bizcontext={");
            String subStr = originStr.substring(index);
            int subIndex = subStr.indexOf("{");
            business_scene = "\"sc\":\"tinyapp\", \"tinyAppId\":\"" + appId + "\",";
            StringBuilder stringBuilder = new StringBuilder(subStr);
            stringBuilder.insert(subIndex + 1, business_scene);
            String newBizContext = stringBuilder.toString();
            finalStr = originStr.substring(0, index) + newBizContext;
        } else {
            // With neither quoted pairs nor a bizcontext, an unquoted bizcontext is appended.
            finalStr = originStr +
                    "&bizcontext={\"sc\":\"tinyapp\",\"tinyAppId\":\"" + appId +"\"}";
        }
        return finalStr;
    }

    /**
     * Fields are quoted and joined by & in this order: app_name, appenv, trade_no, optional
     * bizcontext, biz_type, optional extern_token. For example, tn T1 with no appId or sid and the
     * standard SDK gives
     * app_name="alipay"&appenv="appid=alipay^system=android^version=V"&trade_no="T1"&biz_type="trade".
     */
    public static String buildPayInfoStr(String tn, Context context, String appId, boolean isStandardSDK, String sid) {
        String payParams = "app_name=\"" + (isStandardSDK ? "alipay" : "tb") + "\"";
        payParams = payParams + "&";
        payParams = payParams + "appenv=\"" + getAppEnv(context) + "\"";
        payParams = payParams +"&";
        payParams = payParams + "trade_no=\"" + tn +"\"";
        if (!TextUtils.isEmpty(appId)) {
            payParams = payParams +"&";
            payParams = payParams + "bizcontext=\"{\"sc\":\"tinyapp\",\"tinyAppId\":\"" + appId +"\"}\"";
        }
        payParams = payParams +"&";
        payParams = payParams + "biz_type=\"trade\"";
        if (!TextUtils.isEmpty(sid)) {
            payParams = payParams +"&";
            payParams = payParams + "extern_token=\"" + sid + "\"";
        }
        return payParams;
    }

    private static String getAppEnv(Context context) {
        return "appid=alipay^system=android^version=" + getVersionName(context);
    }

    /**
     * Any failure, such as the package not being found, is printed, and the method returns an
     * empty version name.
     */
    private static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
