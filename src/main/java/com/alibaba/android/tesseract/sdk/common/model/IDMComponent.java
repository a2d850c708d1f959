package com.alibaba.android.tesseract.sdk.common.model;

import com.alibaba.android.tesseract.sdk.message.MessageChannel;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One component of a page's data: its key, type and tag, its fields, its events by trigger, its
 * status (0 hidden, 1 disabled, 2 normal) and the template (container) that renders it.
 */
public interface IDMComponent {
    int STATUS_HIDDEN = 0;
    int STATUS_DISABLE = 1;
    int STATUS_NORMAL = 2;

    String getKey();

    String getType();

    String getTag();

    /** The whole component as the page's data gives it. */
    JSONObject getData();

    JSONObject getFields();

    Map<String, List<IDMEvent>> getEventMap();

    int getStatus();

    /** Whether the component says more of it can be loaded (fields.hasMore). */
    boolean hasMore();

    /** The kind of view that renders the component ("dinamicx", "native", ...). */
    String getContainerType();

    /** The template of the component: name, version, url. */
    JSONObject getContainerInfo();

    MessageChannel getMessageChannel();

    void writeFields(String key, Object value);

    /** Keeps a copy of the fields, for rollBack. */
    void record();

    void rollBack();
}
