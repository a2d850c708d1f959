package com.alibaba.gov.android.login.page.smslogin;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.login.ILoginState;

/**
 * The SMS-code page: the phone the code goes to, the code typed and the resend countdown.
 */
public class SMSLoginState implements ILoginState {
    public String titlePrefix;
    public String titlePhoneNum;
    public String titleMiddle;
    public String titleSuffix;
    public String smsCode;
    public String sendButton;
    public boolean isCountDownVisible;
    public long countDownCurrentTime;
    public long countDownFutureTime;
    public String countDownSuffix;
    public String nextButton;

    public SMSLoginState(String titlePrefix, String titlePhoneNum, String titleMiddle, String titleSuffix, String smsCode,
                         String sendButton, boolean isCountDownVisible, long countDownCurrentTime, long countDownFutureTime,
                         String countDownSuffix, String nextButton) {
        this.titlePrefix = titlePrefix;
        this.titlePhoneNum = titlePhoneNum;
        this.titleMiddle = titleMiddle;
        this.titleSuffix = titleSuffix;
        this.smsCode = smsCode;
        this.sendButton = sendButton;
        this.isCountDownVisible = isCountDownVisible;
        this.countDownCurrentTime = countDownCurrentTime;
        this.countDownFutureTime = countDownFutureTime;
        this.countDownSuffix = countDownSuffix;
        this.nextButton = nextButton;
    }

    @Override
    public JSONObject toJSParserJSON() {
        JSONObject json = (JSONObject) JSONObject.toJSON(this);
        json.put("isCountDownVisible", isCountDownVisible);
        json.put("sendVisible", !isCountDownVisible);
        return json;
    }
}
