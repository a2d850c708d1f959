package com.alibaba.gov.android.login.page.bindid;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The real-name binding page: the name and ID number typed, and whether it may be skipped.
 */
public class BindIdState implements ILoginState {
    public String name;
    public String idCard;
    public boolean skipShow;

    public BindIdState(String name, String idCard, boolean skipShow) {
        this.name = name;
        this.idCard = idCard;
        this.skipShow = skipShow;
    }

    @Override
    public JSONObject toJSParserJSON() {
        return (JSONObject) JSONObject.toJSON(this);
    }
}
