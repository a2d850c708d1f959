package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * maintab，跳转到首页指定tab
 */
public class MainTabInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        try {
            Uri uri = Uri.parse(uriStr);
            // Only matches when "tab" is the first query parameter written right after "mainTab?".
            if (uriStr.startsWith("epgov://mainTab?tab=")) {
                String tabNum = uri.getQueryParameter("tab");
                int tabIndex = 0;
                if (!TextUtils.isEmpty(tabNum)) {
                    // A non-numeric value such as "tab=a" throws here; the catch then returns
                    // false.
                    tabIndex = Integer.parseInt(tabNum);
                }

                IMainTabService iMainTabService = (IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName());
                // "tab=" with no value gives "" rather than null, so it switches to index 0;
                // "tab=2" switches to index 2.
                if (iMainTabService != null && tabNum != null) {
                    iMainTabService.switchTab(tabIndex);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
