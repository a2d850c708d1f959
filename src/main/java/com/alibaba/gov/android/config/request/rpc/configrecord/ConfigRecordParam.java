package com.alibaba.gov.android.config.request.rpc.configrecord;

import com.alibaba.fastjson.JSONObject;

/**
 * One config usage record of a user.
 */
public class ConfigRecordParam {
    private String appId;
    private String userId;
    private JSONObject record;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public JSONObject getRecord() {
        return record;
    }

    public void setRecord(JSONObject record) {
        this.record = record;
    }
}
