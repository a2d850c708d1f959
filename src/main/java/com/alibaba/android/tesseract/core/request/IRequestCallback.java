/*
 * Receives a request's outcome: parsed JSON on success or an error string on failure, each with an
 * extra map that Request passes as null in both cases.
 */
package com.alibaba.android.tesseract.core.request;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface IRequestCallback {


    void onSuccess(JSONObject jsonObject, Map<String, ? extends Object> extraMap);

    void onError(String errCode, Map<String, ? extends Object> extraMap);
}
