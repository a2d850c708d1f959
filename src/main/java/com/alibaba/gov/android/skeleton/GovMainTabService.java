/*
 * Implements the main-tab service on top of static state in TabLaunchHelper. Switching selects a
 * tab on its shared TabLayout, opening the main page passes a tab adapter to TabLauncher, and the
 * main activity is read back from the stored context.
 */
package com.alibaba.gov.android.skeleton;

import android.app.Activity;

import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.config.DefaultTabAdapter;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;
import com.alibaba.gov.android.skeleton.entry.launch.TabLauncher;
import com.google.android.material.tabs.TabLayout;

public class GovMainTabService implements IMainTabService {

    @Override
    public void switchTab(int position) {
        // Before the tab screen has set up its layout there is nothing to select, so the call is
        // ignored.
        if(TabLaunchHelper.sTabLayout == null){
            return ;
        }

        TabLayout.Tab tab = TabLaunchHelper.sTabLayout.getTabAt(position);

        // getTabAt returns null for a position outside 0 to tabCount-1, so a bad index is also
        // ignored.
        if(tab != null){
            tab.select();
        }

    }

    @Override
    public void openMainPage() {
        TabLauncher.launch(new DefaultTabAdapter());
    }

    @Override
    public void openMainPage(ITabAdapter mTabAdapter) {
        TabLauncher.launch(mTabAdapter);
    }

    @Override
    public Activity getMainTabActivity() {
        // Returns null if no context is stored, and throws ClassCastException if the stored
        // context is not an Activity.
        return (Activity) TabLaunchHelper.sContext ;
    }
}
