package com.alibaba.android.tesseract.sdk.datamodel.imp;

import android.text.TextUtils;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.android.tesseract.sdk.message.MessageChannel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A component of the page's data section: {"type", "tag", "position", "status", "fields",
 * "events": {trigger: [{"type", "fields"}]}}, with the container template that renders it.
 */
public class DMComponent implements IDMComponent {
    private final String mKey;
    private final JSONObject mData;
    private final JSONObject mContainerInfo;
    private final Map<String, List<IDMEvent>> mEventMap = new HashMap<>();
    private MessageChannel mMessageChannel;
    private JSONObject mRecordedFields;

    public DMComponent(String key, JSONObject data, JSONObject containerInfo) {
        mKey = key;
        mData = data;
        mContainerInfo = containerInfo;
        if (mData.getJSONObject("fields") == null) {
            mData.put("fields", new JSONObject());
        }
        JSONObject events = data.getJSONObject("events");
        if (events != null) {
            for (String trigger : events.keySet()) {
                JSONArray list = events.getJSONArray(trigger);
                List<IDMEvent> dmEvents = new ArrayList<>();
                for (int i = 0; list != null && i < list.size(); i++) {
                    JSONObject event = list.getJSONObject(i);
                    dmEvents.add(new DMEvent(event.getString("type"), event.getJSONObject("fields")));
                }
                mEventMap.put(trigger, dmEvents);
            }
        }
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getType() {
        return mData.getString("type");
    }

    @Override
    public String getTag() {
        return mData.getString("tag");
    }

    @Override
    public JSONObject getData() {
        return mData;
    }

    @Override
    public JSONObject getFields() {
        return mData.getJSONObject("fields");
    }

    @Override
    public Map<String, List<IDMEvent>> getEventMap() {
        return mEventMap;
    }

    @Override
    public int getStatus() {
        String status = mData.getString("status");
        if ("hidden".equals(status)) {
            return STATUS_HIDDEN;
        }
        if ("disable".equals(status)) {
            return STATUS_DISABLE;
        }
        return STATUS_NORMAL;
    }

    @Override
    public boolean hasMore() {
        return getFields().getBooleanValue("hasMore");
    }

    @Override
    public String getContainerType() {
        if (mContainerInfo == null || TextUtils.isEmpty(mContainerInfo.getString("containerType"))) {
            return "native";
        }
        return mContainerInfo.getString("containerType");
    }

    @Override
    public JSONObject getContainerInfo() {
        return mContainerInfo;
    }

    @Override
    public MessageChannel getMessageChannel() {
        if (mMessageChannel == null) {
            mMessageChannel = new MessageChannel();
        }
        return mMessageChannel;
    }

    @Override
    public void writeFields(String key, Object value) {
        getFields().put(key, value);
    }

    @Override
    public void record() {
        mRecordedFields = JSON.parseObject(getFields().toJSONString());
    }

    @Override
    public void rollBack() {
        if (mRecordedFields != null) {
            mData.put("fields", mRecordedFields);
            mRecordedFields = null;
        }
    }

    /** The component's data and its template, as a page's render data records them. */
    public JSONObject toJsonInfo() {
        JSONObject info = new JSONObject();
        info.put("data", mData);
        info.put("container", mContainerInfo);
        return info;
    }
}
