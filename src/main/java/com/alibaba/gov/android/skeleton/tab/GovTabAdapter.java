/*
 * Pager adapter serving one fragment per TabItemData entry, titled with the entry's unselected
 * text; its list changes only through setData.
 */
package com.alibaba.gov.android.skeleton.tab;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.gov.android.skeleton.data.TabItemData;

import java.util.ArrayList;
import java.util.List;

public class GovTabAdapter extends FragmentPagerAdapter {

  private List<TabItemData> mTabDataList;

  public GovTabAdapter(@NonNull FragmentManager fm) {
    super(fm);
    mTabDataList = new ArrayList<>();
  }

  public GovTabAdapter(@NonNull FragmentManager fm, List<TabItemData> dataList) {
    super(fm);
    mTabDataList = new ArrayList<>();
    setData(dataList);
  }

  public void setData(List<TabItemData> dataList) {
    // Null or empty input is ignored so existing pages remain; otherwise the entries are swapped
    // in and observers, such as the bound tab layout, are notified.
    if (dataList == null || dataList.size() <= 0) {
      return;
    }
    mTabDataList.clear();
    mTabDataList.addAll(dataList);
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter asks only for positions it has no fragment for, so the stored instance
    // is attached.
    return mTabDataList.get(position).getFragment();
  }

  @Override
  public int getCount() {
    return mTabDataList.size();
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return mTabDataList.get(position).getUnSelectedText();
  }
}
