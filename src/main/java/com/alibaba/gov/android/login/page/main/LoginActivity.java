package com.alibaba.gov.android.login.page.main;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The main login page (epgov://login/main): phone or ID number, then the login type.
 */
public class LoginActivity extends BaseLoginActivity {
    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new LoginPresenter(this);
    }
}
