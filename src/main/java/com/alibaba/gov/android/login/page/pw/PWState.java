package com.alibaba.gov.android.login.page.pw;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The account-password verification page: the account and password typed.
 */
public class PWState implements ILoginState {
    public String account;
    public String password;

    @Override
    public JSONObject toJSParserJSON() {
        return new JSONObject();
    }
}
