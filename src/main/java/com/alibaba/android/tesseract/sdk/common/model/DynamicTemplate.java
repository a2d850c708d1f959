package com.alibaba.android.tesseract.sdk.common.model;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A template of the page's container section: the kind of view it is for, its name, version and
 * download url, and the component types it renders.
 */
public class DynamicTemplate {
    public String containerType;
    public String name;
    public String version;
    public String url;
    public List<String> type = new ArrayList<>();

    public static DynamicTemplate of(JSONObject json) {
        DynamicTemplate template = new DynamicTemplate();
        template.containerType = json.getString("containerType");
        template.name = json.getString("name");
        template.version = json.getString("version");
        template.url = json.getString("url");
        if (json.getJSONArray("type") != null) {
            template.type = json.getJSONArray("type").toJavaList(String.class);
        }
        return template;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("containerType", containerType);
        json.put("name", name);
        json.put("version", version);
        json.put("url", url);
        json.put("type", type);
        return json;
    }
}
