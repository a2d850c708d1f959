/*
 * Adapter that reads tab count, configs and fragments from TabConfigParser's static list and
 * decides what a tab click does. If a tab needs login and the user is signed out, the click starts
 * login and selects that tab after success. Otherwise the page URI decides whether the router or
 * the H5 container is opened.
 */
package com.alibaba.gov.android.skeleton.config;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.tab.IMainTabService;
import com.alibaba.gov.android.api.tab.TabConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.routetoservice.RouteToServiceManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.skeleton.adapter.TabAdapter;
import com.alibaba.gov.android.skeleton.util.UrlTypeUtil;

public class DefaultTabAdapter extends TabAdapter {

    @Override
    public int getTabCount() {
        return TabConfigParser.getTabNumber();
    }

    @Override
    public TabConfig getTabConfig(int pos) {
        return TabConfigParser.getTabConfig(pos);
    }

    @Override
    public Fragment getFragment(int position) {
        return TabConfigParser.getFragment(position);
    }

    @Override
    public boolean onTabClicked(int position) {
        return onTabClickEventProcess(position);
    }

    /**
     * Returns true when it started the login flow or opened an H5 page itself. Returns false in
     * every other case, including when the router was asked to open the URI.
     */
    private boolean onTabClickEventProcess(final int position) {
        TabConfig tabConfig = TabConfigParser.getTabConfig(position);

        // A position past the end of the list gives a null config, so the click reports false.
        if(tabConfig == null){
            return false ;
        }

        if(tabConfig.isNeedLogin()){
            // 需要登录
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            // If no login service is registered, or the user is already signed in, the click goes
            // on to the URI checks below.
            if(loginService != null){
                if(!loginService.isLogin()){
                    // 未登陆
                    loginService.login(getContext(), new ILoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            // 登陆成功，切换到当前tab
                            IMainTabService mainTabService = (IMainTabService) ServiceManager.getInstance().getService(IMainTabService.class.getName());
                            if(mainTabService != null){
                                // position is final so this callback can reuse it once login has
                                // finished.
                                mainTabService.switchTab(position);
                            }
                        }

                        @Override
                        public void onError(String s, String s1) {
                            GLog.e("login error...");
                        }
                    });
                    return true;
                }
            }
        }

        String pageUri = tabConfig.getPageUri();

        boolean isTesseractUrl = UrlTypeUtil.isTesseract(pageUri);
        boolean isH5 = UrlTypeUtil.isH5(pageUri);
        // Example: a URI that is neither Tesseract nor H5 and has no service mapped to it in
        // RouteToServiceManager is passed to the router, and the method then still returns false.
        if(!isTesseractUrl && !isH5){
            if(RouteToServiceManager.getInstance().getServiceByRoute(pageUri) == null){
                IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if(routerService != null ) {
                    routerService.goToUri(getContext(),pageUri,null);
                }
            }
        }

        if(UrlTypeUtil.isH5(pageUri)){
            //点击的是H5tab
            IJupiterService jupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
            // Without a registered Jupiter service, an H5 click also falls through to false.
            if(jupiterService != null){
                jupiterService.startUrl(getContext(),pageUri,null);
                return true ;
            }
        }

        return false ;
    }
}
