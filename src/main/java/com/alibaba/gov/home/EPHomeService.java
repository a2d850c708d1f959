/*
 * Supplies the home tab fragment: each getFragment call builds a new presenter on the current
 * activity and returns its fragment, and the module is named HOME_PAGE.
 */
package com.alibaba.gov.home;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.tab.IFragmentProviderService;
import com.alibaba.gov.android.eppbkit.EPPBBaseServiceImpl;
import com.alibaba.gov.android.foundation.manager.ActivityManager;

class EPHomeService extends EPPBBaseServiceImpl implements IFragmentProviderService {
    @Override
    public Fragment getFragment() {
        return new EPHomePresenter( ActivityManager.getInstance().getCurrentActivity()).createFragment();
    }

    @Override
    public String moduleName() {
        return "HOME_PAGE";
    }
}
