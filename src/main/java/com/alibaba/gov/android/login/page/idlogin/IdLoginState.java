package com.alibaba.gov.android.login.page.idlogin;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The ID-card page: the ID number given and the name typed.
 */
public class IdLoginState implements ILoginState {
    public String tip;
    public String idCard;
    public String nameHint;
    public String nextButton;
    public String name;

    public IdLoginState(String tip, String idCard, String nameHint, String nextButton) {
        this.tip = tip;
        this.idCard = idCard;
        this.nameHint = nameHint;
        this.nextButton = nextButton;
    }

    @Override
    public JSONObject toJSParserJSON() {
        return (JSONObject) JSONObject.toJSON(this);
    }
}
