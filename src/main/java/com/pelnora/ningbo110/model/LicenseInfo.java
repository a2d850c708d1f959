/*
 * Maps a license JSON object onto Serializable fields, translating some keys and turning the
 * out_time integer into a boolean.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LicenseInfo implements Serializable {

    public String name;
    public String dabh;
    public String jszh;
    public String zjcx;
    public int syjf;
    public boolean is_out_time;
    public String zero_time;
    public String change_time;
    public String status;

    public static LicenseInfo parse(JSONObject data) {
        if (data != null) {
            LicenseInfo info = new LicenseInfo();
            info.dabh = data.optString("dabh");
            // The JSON key for name is "xm", not "name".
            info.name = data.optString("xm");
            info.jszh = data.optString("jszh");
            info.zjcx = data.optString("zjcx");
            info.syjf = data.optInt("syjf", 0);
            // Only the value 1 counts as true. A missing key or any other number gives false.
            info.is_out_time = data.optInt("out_time") == 1;
            info.zero_time = data.optString("zero_time");
            info.change_time = data.optString("change_time");
            info.status = data.optString("status");
            return info;
        }
        return null;
    }
}
