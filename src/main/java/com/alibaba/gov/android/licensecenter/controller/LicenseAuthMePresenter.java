package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;

/**
 * The licence centre's second tab: the licences others have authorised to the user, listed as
 * the user's own are.
 */
public class LicenseAuthMePresenter extends LicenseMyPresenter {

    public LicenseAuthMePresenter(Context context) {
        super(context);
    }

    @Override
    public String pageScheme() {
        return "epgov://license/authMe";
    }

    @Override
    protected int relationType() {
        return 1;
    }
}
