package com.alibaba.android.tesseract.sdk.common.model;

import com.alibaba.fastjson.JSONObject;

/**
 * An event of a component: the type its subscribers are registered for, and its fields.
 */
public interface IDMEvent {
    String getType();

    JSONObject getFields();
}
