package com.alibaba.gov.android.login.page.bindid;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The real-name binding page (epgov://login/bind_id?skipShow=...).
 */
public class BindIdActivity extends BaseLoginActivity {
    private static final String SCHEME = "epgov://login/bind_id";

    public static String getBindIdUrl(boolean skipShow) {
        return SCHEME + "?skipShow=" + skipShow;
    }

    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new BindIdPresenter(this, "true".equals(getUriFromIntent(getIntent(), SCHEME).getQueryParameter("skipShow")));
    }
}
