package com.alibaba.gov.android.api.tab;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * The tabs of the main page: count, config and fragment of each, and the click gate.
 */
public interface ITabAdapter {
    int getTabCount();

    TabConfig getTabConfig(int position);

    Fragment getFragment(int position);

    int getDefaultSelectedPosition();

    boolean onTabClicked(int position);

    boolean pageScrollEnable();

    Context getContext();
}
