package com.alibaba.gov.android.login.page.bindphone;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The bind-phone page: the phone and code typed and the resend countdown.
 */
public class BindPhoneState implements ILoginState {
    public String phoneNum;
    public String phoneHint;
    public String smsCode;
    public String smsHint;
    public String sendButton;
    public boolean countDownVisible;
    public long countDownCurrentTime;
    public long countDownFutureTime;
    public String countDownSuffix;
    public String nextButton;
    public String skipButton;

    public BindPhoneState(String phoneNum, String phoneHint, String smsCode, String smsHint, String sendButton,
                          boolean countDownVisible, long countDownCurrentTime, long countDownFutureTime,
                          String countDownSuffix, String nextButton, String skipButton) {
        this.phoneNum = phoneNum;
        this.phoneHint = phoneHint;
        this.smsCode = smsCode;
        this.smsHint = smsHint;
        this.sendButton = sendButton;
        this.countDownVisible = countDownVisible;
        this.countDownCurrentTime = countDownCurrentTime;
        this.countDownFutureTime = countDownFutureTime;
        this.countDownSuffix = countDownSuffix;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
    }

    @Override
    public JSONObject toJSParserJSON() {
        JSONObject json = (JSONObject) JSONObject.toJSON(this);
        json.put("sendVisible", !countDownVisible);
        return json;
    }
}
