/*
 * Stores the current user's details for the app and implements the user service interface. A
 * single instance caches the last user it was given, both in memory and as JSON in shared
 * preferences. Reads try a registered enterprise user service first, then the memory cache, then
 * the stored JSON, and otherwise fall back to an empty user. Clearing resets all three.
 */
package com.alibaba.gov.android.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.gov.android.api.account.IEPUserManagerService;
import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.foundation.utils.SharedPreferencesUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class UserInfoManager implements IUserManagerService {
    private UserInfo mUserInfo;
    private static final String KEY_USER_INFO = "com.alibaba.gov.android.user.UserInfoManager";


    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.sInstance;
    }

    /**
     * The holder class is loaded on the first call to getInstance, so the singleton is built
     * lazily and only once without explicit locking.
     */
    private static class UserInfoManagerHolder {
        private static final UserInfoManager sInstance = new UserInfoManager();
    }

    @Override
    public void injectUserInfo(UserInfo userInfo) {
        // A null user is ignored, so it cannot wipe the cache. Only clearUserInfo removes stored
        // data.
        if (userInfo != null) {
            mUserInfo = userInfo;
            SharedPreferencesUtil.putString(KEY_USER_INFO, JSON.toJSONString(userInfo));
        }
    }


    @Override
    public UserInfo getUserInfo() {
        IEPUserManagerService userManagerService = (IEPUserManagerService)
                ServiceManager.getInstance().getService(IEPUserManagerService.class.getName());

        // When that service is registered, its result is returned unchanged, even if a user was
        // injected here more recently.
        if (userManagerService != null) {
            return userManagerService.getUserInfo();
        }

        if (mUserInfo != null) {
            return mUserInfo;
        }

        String userInfoJsonStr = SharedPreferencesUtil.getString(KEY_USER_INFO, null);

        if (!TextUtils.isEmpty(userInfoJsonStr)) {
            // The parsed user is not written back to mUserInfo, so each call in this state parses
            // the stored JSON again.
            return JSON.parseObject(userInfoJsonStr, UserInfo.class);
        }

        // This fallback means the method does not return null when nothing is cached or stored.
        return new UserInfo();
    }

    @Override
    public void clearUserInfo() {
        IEPUserManagerService userManagerService = (IEPUserManagerService)
                ServiceManager.getInstance().getService(IEPUserManagerService.class.getName());

        if (userManagerService != null) {
            userManagerService.clearUserInfo();
        }

        mUserInfo = null;
        SharedPreferencesUtil.remove(KEY_USER_INFO);
    }
}
