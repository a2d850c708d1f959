package com.alibaba.tesseract.page.events;

import com.alibaba.fastjson.JSONObject;

/**
 * Asks the template page of a business (its biz name) to load again: "request_normal_refresh"
 * (data: an optional "url" to load), "request_site_change" (data: the "siteId" to load for).
 */
public class RefreshPageEvent {
    private final String biz;
    private final String type;
    private final JSONObject data;

    public RefreshPageEvent(String biz, String type, JSONObject data) {
        this.biz = biz;
        this.type = type;
        this.data = data;
    }

    public String getBiz() {
        return biz;
    }

    public String getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }
}
