package com.alibaba.gov.android.login.page.idlogin;

import android.net.Uri;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The ID card + name face login page (epgov://login/id?idCard=...).
 */
public class IdLoginActivity extends BaseLoginActivity {
    private static final String SCHEME = "epgov://login/id";

    public static String getIdLoginUrl(String idCard) {
        return SCHEME + "?idCard=" + Uri.encode(idCard);
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new IdLoginPresenter(this, getUriFromIntent(getIntent(), SCHEME).getQueryParameter("idCard"));
    }
}
