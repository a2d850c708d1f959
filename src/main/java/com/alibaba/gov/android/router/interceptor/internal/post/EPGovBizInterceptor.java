package com.alibaba.gov.android.router.interceptor.internal.post;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.external.netcard.INetCardService;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.messagecenter.IEGMessageCenterService;
import com.alibaba.gov.android.api.pbk.licensecenter.IEPLicenseCenterService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.search.ISearchService;
import com.alibaba.gov.android.api.usercenter.IUserCenterPage;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 政务单独的处理拦截器
 *
 */
public class EPGovBizInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        return needIntercept(context, uriStr, bundle, requestCode);
    }

    private boolean needIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        if (uriStr.startsWith("epgov://messageCenter")) {
            IEGMessageCenterService iegMessageCenterService = (IEGMessageCenterService) ServiceManager.getInstance().getService(IEGMessageCenterService.class.getName());
            if (iegMessageCenterService != null) {
                iegMessageCenterService.showMessageCenter(context);
                return true;
            }

        } else if (uriStr.startsWith("epgov://setting")) {
            IUserCenterPage iUserCenterPage = (IUserCenterPage) ServiceManager.getInstance().getService(IUserCenterPage.class.getName());
            if (iUserCenterPage != null) {
                iUserCenterPage.goToSettingPage(context);
                return true;
            }

        } else if (uriStr.startsWith("epgov://aboutUs")) {
            IUserCenterPage iUserCenterPage = (IUserCenterPage) ServiceManager.getInstance().getService(IUserCenterPage.class.getName());
            if (iUserCenterPage != null) {
                iUserCenterPage.goToAboutUsPage(context);
                return true;
            }

        } else if (uriStr.startsWith("epgov://authForLevel")) {
            ILoginService iLoginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if (iLoginService != null) {
                // Starts level authentication with null as the second argument.
                iLoginService.authForLevel(context, null);
                return true;
            }

        } else if (uriStr.startsWith("epgov://search/main")) {
            ISearchService iSearchService = (ISearchService) ServiceManager.getInstance().getService(ISearchService.class.getName());
            if (iSearchService != null) {
                iSearchService.start();
            }
            return true;

        } else if (uriStr.startsWith("epgov://netCard")) {
            INetCardService iNetCardService = (INetCardService) ServiceManager.getInstance().getService(INetCardService.class.getName());
            if (iNetCardService != null) {
                IUserManagerService iUserManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
                // The net card page opens only for a logged-in user, using that user's token.
                if (iUserManagerService != null && iUserManagerService.getUserInfo() != null) {
                    // The context must be an Activity here; the cast throws otherwise, and nothing
                    // in this method catches it.
                    iNetCardService.start((Activity) context, iUserManagerService.getUserInfo().getToken(), null);
                }
            }
            return true;

        } else if (uriStr.startsWith("epgov://license/main")) {
            IEPLicenseCenterService iepLicenseCenterService = (IEPLicenseCenterService) ServiceManager.getInstance().getService(IEPLicenseCenterService.class.getName());
            if (iepLicenseCenterService != null) {
                iepLicenseCenterService.start();
            }
            // Like search and net card, the URI is consumed whether or not the service exists.
            return true;
        }
        // No prefix matched, so the URI goes on to the next interceptor.
        return false;
    }


}
