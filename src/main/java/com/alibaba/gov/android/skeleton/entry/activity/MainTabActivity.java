/*
 * Hosts the bottom-tab home screen: a swipe-controllable pager of fragments paired with a custom
 * tab bar. The launcher stores an ITabAdapter in TabLaunchHelper, initData turns it into
 * TabItemData entries kept in that same static holder, and requestData feeds them to both the
 * pager adapter and the tab layout. The activity also publishes itself and its tab bar through the
 * holder.
 */
package com.alibaba.gov.android.skeleton.entry.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.dynamicres.Coordinate;
import com.alibaba.gov.android.api.dynamicres.ICoordinateProvider;
import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.foundation.base.activity.BaseActivity;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.skeleton.NoScrollViewPager;
import com.alibaba.gov.android.skeleton.R;
import com.alibaba.gov.android.skeleton.data.TabItemData;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;
import com.alibaba.gov.android.skeleton.tab.GovTabAdapter;
import com.alibaba.gov.android.skeleton.tab.GovTabLayout;
import com.alibaba.gov.android.skeleton.util.CoordinateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主tab界面
 */
public class MainTabActivity extends BaseActivity implements ICoordinateProvider {

  private static final String TAG = "MainTabActivity";

  private GovTabAdapter mTabAdapter;

  private NoScrollViewPager mViewPager;
  private GovTabLayout mTabLayout;

  @Override
  protected int getLayoutResId() {
    return R.layout.gov_skeleton_activity_main_tab_layout;
  }

  @Override
  protected void findViews() {
    mViewPager = findViewById(R.id.viewpager);
    mTabLayout = findViewById(R.id.tab_layout);
    TabLaunchHelper.sTabLayout = mTabLayout;
  }

  @Override
  protected void initViews() {
    hideTitleBar();
    mTabAdapter = new GovTabAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(mTabAdapter);
    // Swiping is disabled only when an adapter exists and reports scrolling as not allowed; with
    // no adapter it stays enabled.
    mViewPager.setNoScroll(TabLaunchHelper.sTabAdapter != null && !TabLaunchHelper.sTabAdapter.pageScrollEnable());
    // Binding makes the tab bar rebuild its tabs from the pager adapter, so tabs appear once
    // setData notifies a change.
    mTabLayout.setupWithViewPager(mViewPager);
  }

  @Override
  protected void requestData() {
    // Reads the list parseTabConfig left in the holder, so it relies on initData having run first;
    // a null or empty list leaves no tabs.
    updateTabData(TabLaunchHelper.sTabItemDataList, TabLaunchHelper.sDefaultSelectedPosition);
  }

  @Override
  protected void initData(Intent intent) {
    super.initData(intent);
    TabLaunchHelper.sContext = this;
    parseTabConfig(TabLaunchHelper.sTabAdapter);
  }

  @Override
  protected void onDestroy() {
    // A newer instance may already own these statics; the identity checks keep this one from
    // clearing its references.
    if (TabLaunchHelper.sContext == this) {
      TabLaunchHelper.sContext = null;
    }
    if (TabLaunchHelper.sTabLayout == mTabLayout) {
      TabLaunchHelper.sTabLayout = null;
    }
    super.onDestroy();
  }

  private void updateTabData(List<TabItemData> list, int selectedPos) {
    if (list == null || list.isEmpty()) {
      return;
    }
    // Filling the adapter first gives the refreshed tab layout one tab per entry before
    // updateTabData styles them by index.
    mTabAdapter.setData(list);
    mTabLayout.updateTabData(list, selectedPos);
  }

  private static void parseTabConfig(ITabAdapter adapter) {
    if (adapter != null) {
      List<TabItemData> tabItemDataList = new ArrayList<>();
      int position = 0;
      // getTabCount is re-read each pass; a count of 3 yields entries for positions 0, 1 and 2,
      // each from that position's config and fragment.
      while (position < adapter.getTabCount()) {
        tabItemDataList.add(getTabItemData(adapter.getTabConfig(position), adapter.getFragment(position)));
        position++;
      }
      TabLaunchHelper.sTabItemDataList = tabItemDataList;
      TabLaunchHelper.sDefaultSelectedPosition = adapter.getDefaultSelectedPosition();
    } else {
      // The holder's list and default position keep their previous values.
      GLog.e(TAG, "TabAdapter = null");
    }
  }

  /**
   * tabConfig must not be null.
   */
  private static TabItemData getTabItemData(TabConfig tabConfig, Fragment fragment) {
    TabItemData tabItemData = new TabItemData();
    tabItemData.setFragment(fragment);
    tabItemData.setNeedLogin(tabConfig.isNeedLogin());
    tabItemData.setSelectedDrawableResId(tabConfig.getSelectedDrawableResId());
    tabItemData.setSelectedIconUrl(tabConfig.getSelectedIconUrl());
    tabItemData.setSelectedText(tabConfig.getSelectedText());
    tabItemData.setSelectedTextColor(tabConfig.getSelectedTextColor());
    tabItemData.setSelectedDrawableName(tabConfig.getSelectedDrawableName());
    tabItemData.setSelectedTextColorStr(tabConfig.getSelectedTextColorStr());
    tabItemData.setUnSelectedDrawableResId(tabConfig.getUnSelectedDrawableResId());
    tabItemData.setUnSelectedIconUrl(tabConfig.getUnSelectedIconUrl());
    tabItemData.setUnSelectedText(tabConfig.getUnSelectedText());
    tabItemData.setUnSelectedTextColor(tabConfig.getUnSelectedTextColor());
    tabItemData.setUnSelectedDrawableName(tabConfig.getUnSelectedDrawableName());
    tabItemData.setUnSelectedTextColorStr(tabConfig.getUnSelectedTextColorStr());
    return tabItemData;
  }

  @Override
  public Coordinate coordinate() {
    return CoordinateHelper.homePageCoordinate();
  }
}
