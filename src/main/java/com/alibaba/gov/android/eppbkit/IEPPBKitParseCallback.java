package com.alibaba.gov.android.eppbkit;

import com.alibaba.fastjson.JSONObject;

/**
 * The result of EPPBKitParser: the page's data made from its template and the business data.
 */
public interface IEPPBKitParseCallback {
    void onSuccess(JSONObject data);

    void onError(String err);
}
