/*
 * Supplies the user-center page as a fragment built by a Tesseract page service and handles that
 * page's callback for an invalid login. createFragment configures the fragment with a URL from
 * ModuleConfig, the user-center event subscribers and page caching. It then registers this object
 * as the lifecycle callback and records the fragment in UserCenterManager's shared list, where a
 * successful avatar upload finds it to refresh it. onLoginInvaliad uses the stored fragment's
 * context, so it relies on createFragment having built a fragment through the service.
 */
package com.alibaba.gov.me;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.api.usercenter.IUCFragmentManager;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.me.events.UserCenterEventManager;
import com.alibaba.gov.me.service.UserCenterManager;
import com.alibaba.gov.me.utils.ModuleConfig;
import com.alibaba.gov.me.utils.UserUtils;
import com.alibaba.tesseract.page.inter.ILifecycleCallback;
import com.alibaba.tesseract.page.inter.ITesseractFragment;
import com.alibaba.tesseract.page.inter.ITesseractPage;

public final class UserCenterFragmentManager implements IUCFragmentManager, ILifecycleCallback {

    private Fragment mUserCenterFragment;

    @Override
    public Fragment createFragment() {
        // When no ITesseractPage service is registered, a plain empty Fragment is returned and
        // nothing is stored or registered.
        ITesseractPage tesseractPage = (ITesseractPage) ServiceManager.getInstance().getService(ITesseractPage.class.getName());
        if (tesseractPage == null) {
            return new Fragment();
        }
        ITesseractFragment tesseractFragment = tesseractPage.getFragmentManager();
        // The URL is the base host followed directly by the "mineApi" config string, with no
        // separator added between them.
        mUserCenterFragment = tesseractFragment.createFragment(pageName(), ModuleConfig.getBaseHost() + ModuleConfig.getStringConfig("mineApi"));
        tesseractFragment.setEventSubscriberMap(UserCenterEventManager.getEventSubscriber());
        tesseractFragment.enablePageCache();
        tesseractFragment.setEnablePullRefresh(false);
        tesseractFragment.registerLifecycle(this);
        // Adding is skipped when the shared list is null; each call adds one more entry.
        if(UserCenterManager.getInstance().mFragmentList != null){
            UserCenterManager.getInstance().mFragmentList.add(mUserCenterFragment);
        }
        return mUserCenterFragment;
    }


    private String pageName(){
         return"PERSON_HOME";
    }

    @Override
    public boolean onLoginInvaliad() {
        if(!TextUtils.isEmpty(UserUtils.getUserToken())){
            IRouterService router = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            if (router == null) {
                return false;
            }
            ToastUtil.showToast("用户登录失效，请重新登录");
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if(loginService != null){
                loginService.login(mUserCenterFragment.getContext(), null);
            }
        }else{
            IRouterService router = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
            if (router != null) {
                router.goToUri(mUserCenterFragment.getContext(), "epgov://mainTab?tab=0");
            }
        }
        return true;
    }

    @Override
    public void onResume() {
    }
}
