/*
 * Screen listing the user's own licenses, driven by LicenseMyPresenter, which builds the fragment
 * placed in the common body container, loads its data on setup and on every restart, and supplies
 * the title. The add button opens the add-license route through the license center service, and a
 * remote config flag can hide the bottom bar.
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.wirelessportal.IConfigService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseMyPresenter;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class LicenseMyActivity extends BaseActivity {

    LicenseMyPresenter presenter;
    private View addLicenseBtn;

    @Override
    protected int getLayoutResId() {
        return R.layout.license_my_tesseract_activity_layout;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate so it is ready for any setup the base class runs there.
        presenter = new LicenseMyPresenter(this);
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
        addLicenseBtn = findViewById(R.id.tv_add_license);
        View licenseBottomLayout = findViewById(R.id.license_bottom_ll);
        // A failure to find or start the license center service is printed and logged. The nested
        // catch keeps a failure in that logging from escaping the click.
        addLicenseBtn.setOnClickListener(v -> {
          try {
            IEPLicenseCenterService licenseCenterService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
            licenseCenterService.start("epgov://license/add");
          } catch (Exception e) {
            try {
              e.printStackTrace();
              GLog.e(e.getLocalizedMessage());
            } catch (Exception e1) {
              e1.printStackTrace();
              GLog.e(e1.getLocalizedMessage());
            }
          }
        });

        // 根据配置隐藏底部栏
        IConfigService configService = (IConfigService) ServiceManager.getInstance().getService(IConfigService.class.getName());
        if (configService != null) {
          // The bar is hidden only for the exact lowercase value "true". An empty, missing or
          // different value such as "TRUE" leaves it visible, as does a missing config service.
          String hide = configService.getConfig("hide_license_footer");
          if (!TextUtils.isEmpty(hide) && hide.equals("true")) {
            licenseBottomLayout.setVisibility(View.GONE);
          }
        }
    }

    @Override
    protected void onRestart() {
        // Refreshes the presenter's data whenever the user comes back to this screen.
        presenter.initData();
        super.onRestart();
    }

    @Override
    protected String pageTitle() {
        return presenter.pageTitle();
    }
}
