package com.alibaba.gov.android.login.page.smslogin;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The SMS-code login page (epgov://login/sms?phoneNum=...).
 */
public class SMSLoginActivity extends BaseLoginActivity {
    private static final String SCHEME = "epgov://login/sms";

    public static String getSMSLoginUrl(String phoneNum) {
        return SCHEME + "?phoneNum=" + Uri.encode(phoneNum);
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new SMSLoginPresenter(this, getUriFromIntent(getIntent(), SCHEME).getQueryParameter("phoneNum"));
    }
}
