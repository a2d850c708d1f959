/*
 * Intercepts URL loads that the SSO service flags and runs two steps in a fixed order: account
 * authorization first, then an SSO login that receives the "gsid" read from the authorization
 * result. Once login succeeds, a LoadUrlEvent loads the URL returned by SSO. When a monitor
 * service is present, it records a "showAuth" exposure before authorization and a "loginSuccess"
 * exposure after login. Failures at either step are only logged, so the page gets no event.
 */
package com.alibaba.jupiter.extension.provider;

import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.zwmonitor.IZWMonitor;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.IAuthCallback;
import com.alibaba.jupiter.extension.sso.ISSOAccountProvider;
import com.alibaba.jupiter.extension.sso.ISSOCallback;
import com.alibaba.jupiter.extension.sso.ISSOService;
import com.alibaba.jupiter.extension.sso.SSOServiceManager;

import org.greenrobot.eventbus.EventBus;

public class MultiportAccountAuthProvider implements IJupiterOverrideUrlProvider {
    private static final String TAG = MultiportAccountAuthProvider.class.getSimpleName();

    /**
     * Looked up once in the constructor and possibly null, so each use checks it first.
     */
    private IZWMonitor monitor;

    public MultiportAccountAuthProvider() {
        monitor = (IZWMonitor) ServiceManager.getInstance().getService(IZWMonitor.class.getName());
    }

    @Override
    public boolean shouldOverrideUrlLoading(final String url, final Page page) {
        GLog.i(TAG, "MultiportAccountAuthProvider shouldOverrideUrlLoading: " + url);
        final ISSOService ssoService = (ISSOService) ServiceManager.getInstance().getService(ISSOService.class.getName());
        // Without the SSO service, the load is never intercepted.
        if (ssoService == null) {
            GLog.e(TAG, "ssoService is null");
            return false;
        }
        if (ssoService.shouldIntercept(url)) {
            GLog.w(TAG, "ssoService intercept: " + url);
            // Both stay null when no account provider is set, and they are passed to accountAuth
            // as they are.
            String userName = null;
            String idCard = null;
            ISSOAccountProvider ssoAccountProvider = SSOServiceManager.getInstance().getSsoAccountProvider();
            if (ssoAccountProvider != null) {
                userName = ssoAccountProvider.getUserName();
                idCard = ssoAccountProvider.getIdCard();
            }
            if (monitor != null) {
                monitor.getUserOperationApi().exposure("auth", "showAuth", null);
            }
            ssoService.accountAuth(idCard, userName, new IAuthCallback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // The "gsid" from the authorization result becomes the second argument of
                    // ssoLogin.
                    String ucId = object.getString("gsid");
                    ssoService.ssoLogin(url, ucId, new ISSOCallback() {
                        @Override
                        public void onSuccess(String url) {
                            GLog.i(TAG, "ssoLogin onSuccess, url = " + url);
                            EventBus.getDefault().post(new LoadUrlEvent(page, url));
                            if (monitor != null) {
                                monitor.getUserOperationApi().exposure("auth", "loginSuccess", null);
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {
                            GLog.e(TAG, "ssoLogin onFail, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    GLog.e(TAG, "accountAuth onFail, errorCode " + errorCode + ", errorMsg = " + errorMsg);
                }
            });
            // True is returned at once, even though authorization and login finish later and may
            // fail.
            return true;
        }
        return false;
    }
}
