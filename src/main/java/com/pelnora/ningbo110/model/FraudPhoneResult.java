/*
 * Parses a phone number's mark lookup from an org.json object into a Serializable result. The
 * status field holds one of the STATUS_ constants, and mark_self records whether the current user
 * marked the number.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

import org.json.JSONObject;

public class FraudPhoneResult implements Serializable {

    /**
     * These values are what parse stores in status. An absent "status" key parses to 0, which
     * equals STATUS_NONE.
     */
    public static final int STATUS_NONE = 0; //没有标记信息
    public static final int STATUS_MARK_POLICE = 1; //官方标记为骚扰诈骗
    public static final int STATUS_MARK_USER = 2; //用户主动标记为骚扰诈骗

    public int status;
    public int mark_count;
    public int mark_self;
    public String mark_reason;
    public String desc;

    /**
     * True only when mark_self is exactly 1.
     */
    public boolean isMarkSelf() {
        return mark_self == 1;
    }

    public static FraudPhoneResult parse(JSONObject data) {
        if (data == null) {
            return null;
        }
        FraudPhoneResult fraudPhoneResult = new FraudPhoneResult();
        fraudPhoneResult.status = data.optInt("status");
        fraudPhoneResult.mark_count = data.optInt("mark_count");
        fraudPhoneResult.mark_self = data.optInt("mark_self");
        fraudPhoneResult.mark_reason = data.optString("mark_reason");
        fraudPhoneResult.desc = data.optString("desc");
        return fraudPhoneResult;
    }
}
