/*
 * Opens the settings page and the about-us page of this module for callers that hold only the
 * IUserCenterPage interface. A single instance is created on the first getInstance call. Each
 * method starts its activity with an explicit intent built from the given context.
 */
package com.alibaba.gov.me.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.me.setting.AboutUsActivity;
import com.alibaba.gov.me.setting.SystemSettingActivity;

public class UserCenterPageService implements IUserCenterPage {

    private static UserCenterPageService instance = null;

    private UserCenterPageService() {

    }

    public static UserCenterPageService getInstance() {
        if (instance == null) {
            instance = new UserCenterPageService();
        }
        return instance;
    }


    @Override
    public void goToSettingPage(Context context) {
        // A null context ends the call quietly, so no page opens and no exception is thrown.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context,  SystemSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void goToAboutUsPage(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context,  AboutUsActivity.class);
        context.startActivity(intent);
    }
}
