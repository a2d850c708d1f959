/*
 * Screen for adding a license, driven by LicenseAddPresenter: the presenter builds the fragment
 * placed in the common body container, loads its data and supplies the page title.
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseAddPresenter;

public class LicenseAddActivity extends BaseActivity {

    LicenseAddPresenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.license_add_tesseract_activity_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so it is ready for any setup the base class runs there.
        presenter = new LicenseAddPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        showTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = presenter.createFragment();
        transaction.add(R.id.common_tesseract_body, fragment);
        transaction.commit();
        presenter.initData();
    }


    @Override
    protected void findViews() {
    }

    @Override
    protected void onRestart() {
        // Reloads the presenter's data each time the user comes back to this screen.
        presenter.initData();
        super.onRestart();
    }

    @Override
    protected String pageTitle() {
        return presenter.pageTitle();
    }
}
