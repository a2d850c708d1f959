package com.alibaba.gov.android.login.page.pw;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * Third-party verification by account and password (epgov://login/pw).
 */
public class PWActivity extends BaseLoginActivity {
    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new PWPresenter(this);
    }
}
