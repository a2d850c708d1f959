/*
 * Provides one shared IUserCenter instance, created on the first getInstance call and returned on
 * every later call. Its getFragmentManager builds a new UserCenterFragmentManager each time it is
 * asked.
 */
package com.alibaba.gov.me.service;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.usercenter.IUCFragmentManager;
import com.alibaba.gov.android.api.usercenter.IUserCenter;
import com.alibaba.gov.me.UserCenterFragmentManager;

import java.util.ArrayList;
import java.util.List;

public class UserCenterManager implements IUserCenter {

    private static UserCenterManager manager = null;

    private UserCenterManager() {

    }

    public static UserCenterManager getInstance() {
        if (manager == null) {
            manager = new UserCenterManager();
        }
        return manager;
    }

    public List<Fragment> mFragmentList = new ArrayList<>();


    @Override
    public IUCFragmentManager getFragmentManager() {
        return new UserCenterFragmentManager();
    }

}
