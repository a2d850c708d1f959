package com.alibaba.gov.android.login.page.main;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The main login page: its texts, the account typed and the privacy tick.
 */
public class MainLoginState implements ILoginState {
    public String helloTitle;
    public String welcomeTitle;
    public String privacyPrefix;
    public String privacyName;
    public String inputHint;
    public String loginButton;
    public String privacyUrl;
    public String bannerUrl;
    public boolean privateCheck;
    public String inputAccount;

    public MainLoginState(String helloTitle, String welcomeTitle, String privacyPrefix, String privacyName,
                          String inputHint, String loginButton, String privacyUrl, String bannerUrl, boolean privateCheck) {
        this.helloTitle = helloTitle;
        this.welcomeTitle = welcomeTitle;
        this.privacyPrefix = privacyPrefix;
        this.privacyName = privacyName;
        this.inputHint = inputHint;
        this.loginButton = loginButton;
        this.privacyUrl = privacyUrl;
        this.bannerUrl = bannerUrl;
        this.privateCheck = privateCheck;
    }

    @Override
    public JSONObject toJSParserJSON() {
        return (JSONObject) JSONObject.toJSON(this);
    }
}
