/*
 * Combines the "my licences" and "licences authorised to me" presenters into one two-tab screen.
 * createFragments() builds each presenter's fragment in that order and then starts both data
 * loads. onRestart() reloads both.
 */
package com.alibaba.gov.android.licensecenter.controller;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class LicenseCenterPresenter {

    private static final String PAGE_NAME = "LicenseCenterActivity";

    private final LicenseMyPresenter licenseMyPresenter;
    private final LicenseAuthMePresenter licenseAuthMePresenter;

    public LicenseCenterPresenter(Context context) {
        super();
        licenseMyPresenter = new LicenseMyPresenter(context);
        licenseAuthMePresenter = new LicenseAuthMePresenter(context);
    }

    public List<Fragment> createFragments() {
        // The list order is the tab order: own licences first, then licences authorised to the
        // user.
        Fragment myLicenseFragment = licenseMyPresenter.createFragment();
        Fragment authMeFragment = licenseAuthMePresenter.createFragment();

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(myLicenseFragment);
        fragments.add(authMeFragment);
        // Loads start only after both fragments exist, so each result has a fragment to render
        // into.
        licenseMyPresenter.initData();
        licenseAuthMePresenter.initData();
        return fragments;
    }

    public void onRestart() {
        // Reloading on restart refreshes both tabs, which picks up changes made while the screen
        // was hidden.
        licenseMyPresenter.initData();
        licenseAuthMePresenter.initData();
    }

}
