/*
 * License center home screen with tabs: the fragments from LicenseCenterPresenter fill a ViewPager
 * tied to a TabLayout, and the bottom bar is shown only while the first tab is selected. Its
 * buttons either open the add-license route through the license center service or open an
 * authorization record web page through the H5 service, with lookup or launch failures only
 * logged. Back finishes the activity, and returning to the screen forwards onRestart to the
 * presenter.
 */
package com.alibaba.gov.android.licensecenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.licensecenter.R;
import com.alibaba.gov.android.licensecenter.controller.LicenseCenterPresenter;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class LicenseCenterActivity extends BaseActivity {

  private static final String PAGE_NAME = "LicenseCenterActivity";
  LicenseCenterPresenter presenter;
  LicenseCenterPresenter licenseAuthMePresenter;
  private ViewPager mViewPager;
  private TabLayout mTabLayout;
  private String mCityCode = "330100";
  private LicenseCenterFragmentPagerAdapter myFragmentPagerAdapter;
  private View addLicenseBtn;
  private View authLicenseBtn;
  private View bottomLayout;

  @Override
  protected int getLayoutResId() {
    return R.layout.license_center_tesseract_activity_layout;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // Created before super.onCreate so it is ready for any setup the base class runs there.
    presenter = new LicenseCenterPresenter(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initViews() {
    // Back is handled by the license_iv_back view wired in findViews.
    hideTitleBar();

    List<Fragment> fragments = presenter.createFragments();
    mViewPager = findViewById(R.id.license_center_tab_vp);
    myFragmentPagerAdapter = new LicenseCenterFragmentPagerAdapter(
        getSupportFragmentManager(),
        fragments);
    mViewPager.setAdapter(myFragmentPagerAdapter);
    mViewPager.setCurrentItem(0);

    mTabLayout = findViewById(R.id.license_center_tab_tl);
    // Tabs are built from the pager's adapter, so tab titles come from
    // LicenseCenterFragmentPagerAdapter.
    mTabLayout.setupWithViewPager(mViewPager);

    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

        // Tab 0 shows the bottom bar and every other tab hides it; bottomLayout is assigned in
        // findViews.
        if (position == 0) {
          bottomLayout.setVisibility(View.VISIBLE);
        } else {
          bottomLayout.setVisibility(View.GONE);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

  }

  @Override
  protected void findViews() {
    bottomLayout = (findViewById(R.id.license_bottom_ll));

    addLicenseBtn = findViewById(R.id.tv_add_license);
    authLicenseBtn = findViewById(R.id.tv_auth_license);

    addLicenseBtn.setOnClickListener(v -> {
      try {
        IEPLicenseCenterService licenseCenterService = (IEPLicenseCenterService) ServiceManager.getInstance()
            .getService(IEPLicenseCenterService.class.getName());
        // The route string is resolved by the license center service; a missing service ends in
        // the catch and is only logged.
        licenseCenterService.start("epgov://license/add");
      } catch (Exception e) {
        e.printStackTrace();
        GLog.e(e.getLocalizedMessage());
      }
    });

    authLicenseBtn.setOnClickListener(v -> {
      try {
        String addLicenseUrl = "https://license-portal.example:8443/zlb/license/gotoAuthRecord";
        IJupiterService h5Service = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        Bundle bundle = new Bundle();
        // Opens the page with an empty Bundle, so no extra options are passed.
        h5Service.startUrl(this, addLicenseUrl, bundle);
      } catch (Exception e) {
        e.printStackTrace();
        GLog.e(e.getLocalizedMessage());
      }
    });

    findViewById(R.id.license_iv_back).setOnClickListener(v -> finish());
  }

  @Override
  protected void onRestart() {
    // The presenter handles the restart before the base class does.
    presenter.onRestart();
    super.onRestart();
  }
}
