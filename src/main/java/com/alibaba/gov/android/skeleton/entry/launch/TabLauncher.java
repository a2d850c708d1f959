/*
 * Starts the tab activity from the application context after storing the chosen ITabAdapter in the
 * static holder, where the activity reads it.
 */
package com.alibaba.gov.android.skeleton.entry.launch;

import android.content.Intent;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.skeleton.entry.activity.MainTabActivity;

public class TabLauncher {

  public static void launch(ITabAdapter adapter) {
    launchInternal(adapter);
  }

  private static void launchInternal(ITabAdapter adapter) {
    TabLaunchHelper.sTabAdapter = adapter;
    Intent intent = new Intent();
    intent.setClass(ApplicationAgent.getApplication().getApplicationContext(), MainTabActivity.class);
    // The application context is not an activity, so startActivity needs the new-task flag.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    ApplicationAgent.getApplication().startActivity(intent);
  }

  /**
   * called after init
   */
  public static void launch() {
    // Without a prior init this passes null, and the activity logs it and shows no tabs.
    launchInternal(TabLaunchHelper.sTabAdapter);
  }

  /**
   * this function must be called before launch, this will set tabAdapter for Tab
   */
  public static void init(ITabAdapter adapter) {
    TabLaunchHelper.sTabAdapter = adapter;
  }
}
