/*
 * Static state shared by launcher, tab activity and tab layout: the adapter set before launch,
 * parsed tab entries, default position, and the live activity and tab bar.
 */
package com.alibaba.gov.android.skeleton.entry.launch;

import android.content.Context;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.data.TabItemData;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class TabLaunchHelper {
  public static ITabAdapter sTabAdapter;
  public static List<TabItemData> sTabItemDataList;
  public static int sDefaultSelectedPosition;
  public static Context sContext;
  public static TabLayout sTabLayout;
}
