/*
 * Reads the "listener" JSON object from a component's fields, returning null when the component or
 * its fields are null.
 */
package com.alibaba.android.tesseract.container.vfw.util;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;
import com.alibaba.fastjson.JSONObject;

public class IDMComponentUtils {

    public static JSONObject getListener(IDMComponent idmComponent) {
        if (idmComponent != null && idmComponent.getFields() != null) {
            return idmComponent.getFields().getJSONObject("listener");
        }
        return null;
    }
}
