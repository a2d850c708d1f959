package com.alibaba.android.tesseract.sdk.datamodel.imp;

import com.alibaba.android.tesseract.sdk.common.model.IDMEvent;
import com.alibaba.fastjson.JSONObject;

public class DMEvent implements IDMEvent {
    private final String mType;
    private final JSONObject mFields;

    public DMEvent(String type, JSONObject fields) {
        mType = type;
        mFields = fields;
    }

    @Override
    public String getType() {
        return mType;
    }

    @Override
    public JSONObject getFields() {
        return mFields;
    }
}
