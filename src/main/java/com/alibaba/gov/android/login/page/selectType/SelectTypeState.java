package com.alibaba.gov.android.login.page.selectType;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The verification-type page: which of face and account-password verification the caller allows.
 */
public class SelectTypeState implements ILoginState {
    public String userName;
    public String identityId;
    public boolean faceLogin;
    public boolean accountLogin;

    @Override
    public JSONObject toJSParserJSON() {
        return (JSONObject) JSONObject.toJSON(this);
    }
}
