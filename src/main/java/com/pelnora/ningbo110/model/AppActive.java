/*
 * Turns an org.json object into a flat AppActive snapshot, pulling counters and SMS alarm texts
 * from the top level and upgrade details from a nested "version" object. It has no state beyond
 * its public fields, and visaEnable() reads the parsed hkm value.
 */
package com.pelnora.ningbo110.model;

import org.json.JSONObject;

public class AppActive {

    public int message_count;
    public String latest_move_id;
    public String signal;
    public String version;
    public String sms_alarm_number;
    public String sms_alarm_text;
    public String sms_alarm_text2;
    public String sms_alarm_text3;
    public boolean force_upgrade;
    public String features;
    public int hkm; // 是否支持入台申请
    public String url; // 升级包下载地址

    /**
     * Returns null when data is null or has no "version" object, so callers must null-check.
     * Otherwise any missing key falls back to the org.json defaults: 0, empty string or false.
     */
    public static AppActive parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        JSONObject verJson = data.optJSONObject("version");
        if (verJson == null) {
            return null;
        }
        AppActive info = new AppActive();
        info.message_count = data.optInt("message_count");
        info.latest_move_id = data.optString("latest_move_id");
        info.signal = data.optString("signal");
        info.sms_alarm_number = data.optString("sms_alarm_number");
        info.sms_alarm_text = data.optString("sms_alarm_text");
        info.sms_alarm_text2 = data.optString("sms_alarm_text2");
        info.sms_alarm_text3 = data.optString("sms_alarm_text3");
        info.hkm = data.optInt("hkm");
        // These four fields come from the nested object. A reply with "version": {"latest": "2.1"}
        // sets version to "2.1", and url to "".
        info.version = verJson.optString("latest"); //最新版本
        info.force_upgrade = verJson.optBoolean("force_upgrade", false);
        info.features = verJson.optString("features");
        info.url = verJson.optString("url");
        return info;
    }

    /**
     * True only when hkm is exactly 1. A missing key parses to 0, which gives false.
     */
    public boolean visaEnable(){
        return hkm == 1;
    }
}
