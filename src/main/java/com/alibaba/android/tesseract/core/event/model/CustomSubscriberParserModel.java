/*
 * Carries a bag of custom values keyed by non-empty strings, together with the instance it belongs
 * to and a type string. Values go in through addCustomValue and come back through getCustomValue,
 * cast to whatever type the caller expects.
 */
package com.alibaba.android.tesseract.core.event.model;

import android.text.TextUtils;

import com.alibaba.android.tesseract.core.instance.ITesseractInstance;

import java.util.HashMap;
import java.util.Map;

public class CustomSubscriberParserModel {

    Map<String, Object> customMap;
    ITesseractInstance mInstance;
    String type;

    public CustomSubscriberParserModel(ITesseractInstance instance) {
        customMap = new HashMap<>();
        this.mInstance = instance;
    }

    public ITesseractInstance getTesseractCore() {
        return mInstance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Map<String, Object> getCustomMap() {
        return customMap;
    }

    public void addCustomValue(String key, Object value) {
        // A null or empty key is dropped without error, so such values are never stored.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        customMap.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong expected type fails with ClassCastException where the
     * caller uses the result, not here. A missing key returns null.
     */
    public <T> T getCustomValue(String key) {
        return (T) customMap.get(key);
    }

}
