/*
 * Base adapter with defaults for subclasses: the first tab is selected, swipe paging is off, and
 * the context is the one stored by TabLaunchHelper.
 */
package com.alibaba.gov.android.skeleton.adapter;

import android.content.Context;

import com.alibaba.gov.android.api.tab.ITabAdapter;
import com.alibaba.gov.android.skeleton.entry.launch.TabLaunchHelper;

public abstract class TabAdapter implements ITabAdapter {


    @Override
    public int getDefaultSelectedPosition() {
        return 0 ;
    }

    @Override
    public Context getContext() {
        return TabLaunchHelper.sContext;
    }

    @Override
    public boolean pageScrollEnable() {
        return false ;
    }
}
