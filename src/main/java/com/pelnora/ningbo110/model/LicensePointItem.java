/*
 * Maps one point deduction JSON entry onto fields whose names differ from the JSON keys.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class LicensePointItem implements Serializable {
    public String car_number;
    public int point;

    public long violate_time;

    public long time;
    public String reason;

    public static LicensePointItem parse(JSONObject data) {
        if (data != null) {
            LicensePointItem item = new LicensePointItem();
            // "number", "deduct_score", "deduct_reason" and "deduct_time" feed car_number, point,
            // reason and time. Missing longs become 0.
            item.car_number = data.optString("number");
            item.point = data.optInt("deduct_score");
            item.reason = data.optString("deduct_reason");
            item.violate_time = data.optLong("violate_time");
            item.time = data.optLong("deduct_time");
            return item;
        }
        return null;
    }
}
