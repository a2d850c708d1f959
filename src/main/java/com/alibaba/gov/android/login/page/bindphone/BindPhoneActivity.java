package com.alibaba.gov.android.login.page.bindphone;

import com.alibaba.gov.android.login.page.base.BaseLoginActivity;
import com.alibaba.gov.android.login.page.base.BaseLoginPresenter;

/**
 * The bind-phone page after a login (epgov://login/bind_phone).
 */
public class BindPhoneActivity extends BaseLoginActivity {
    @Override
    protected BaseLoginPresenter<?> createPresenter() {
        return new BindPhonePresenter(this);
    }
}
