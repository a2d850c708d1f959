package com.alibaba.gov.android.login;

import com.alibaba.fastjson.JSONObject;

/**
 * The state of a login page: the data its template is filled with.
 */
public interface ILoginState {
    JSONObject toJSParserJSON();
}
