/*
 * Intercepts page URL loads that the SSO service flags, starts an SSO login for them, and reports
 * each outcome by posting events on the default EventBus: a LoadUrlEvent to load a URL in the
 * page, or a JupiterEvent with CODE_CLOSE. When SSO login fails, codes 1001 and 1003 fall back to
 * the app login service, code 1002 falls back to account authorization, and any other code loads
 * the original URL again. All of this runs later in callbacks, so the method returns true as soon
 * as the flow has started.
 */
package com.alibaba.jupiter.extension.provider;

import android.util.Log;

import com.ali.zw.jupiter.message.JupiterEvent;
import com.ali.zw.jupiter.message.LoadUrlEvent;
import com.ali.zw.mvp.jupiter.api.provider.IJupiterOverrideUrlProvider;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.foundation.ApplicationAgent;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.jupiter.extension.sso.IAuthCallback;
import com.alibaba.jupiter.extension.sso.ISSOCallback;
import com.alibaba.jupiter.extension.sso.ISSOService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 默认拦截器
 */
public class DefaultLoginOverrideUrlProvider implements IJupiterOverrideUrlProvider {

    private static final String TAG = "DefaultLogin";

    @Override
    public boolean shouldOverrideUrlLoading(final String url, final Page page) {
        // The service is looked up on every call; if it is not registered, the method returns
        // false and the load goes ahead untouched.
        final ISSOService ssoService = (ISSOService) ServiceManager.getInstance().getService(ISSOService.class.getName());
        Log.e(TAG, "拦截前，url：" + url);
        if (ssoService != null && ssoService.shouldIntercept(url)) {
            Log.e(TAG, "命中拦截，url：" + url);
            // No second value is passed here, unlike MultiportAccountAuthProvider, which passes
            // the gsid taken from a prior authorization.
            ssoService.ssoLogin(url, null, new ISSOCallback() {
                @Override
                public void onSuccess(String redirectUrl) {
                    Log.e(TAG, "ssoLogin成功，url：" + url + "\n redirectUrl:" + redirectUrl);
                    // On success the page loads the redirect URL from SSO, not the URL that was
                    // intercepted.
                    EventBus.getDefault().post(new LoadUrlEvent(page, redirectUrl));
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    Log.e(TAG, "ssoLogin失败，url：" + url);
                    switch (errorCode) {
                        case 1001:
                        case 1003:
                            // 走登录流程，成功后重新加载 url
                            startLogin(url, page);
                            break;
                        case 1002:
                            // 先授权，成功后重新加载 url
                            ssoService.accountAuth(null,
                                    null,
                                    new IAuthCallback() {
                                        @Override
                                        public void onSuccess(JSONObject token) {
                                            Log.e(TAG, "授权成功，加载url：" + url);
                                            EventBus.getDefault().post(new LoadUrlEvent(page, url));
                                        }

                                        @Override
                                        public void onFail(int errorCode, String errorMsg) {
                                            Log.e(TAG, "授权失败，关闭：");
                                            // Only code 1002 from authorization closes the page;
                                            // any other code is just logged, and no event is
                                            // posted.
                                            switch (errorCode) {
                                                case 1002:
                                                    EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CODE_CLOSE, ""));
                                                    break;
                                            }
                                        }
                                    });
                            break;
                        // Any code not handled above loads the intercepted URL again.
                        default:
                            GLog.e(TAG, "SSO登录失败，将会加载H5登录授权页。");
                            Log.e(TAG, "未知错误，加载 url：" + url);
                            EventBus.getDefault().post(new LoadUrlEvent(page, url));
                            break;
                    }
                }
            });
            // True is returned before any callback fires, so the load counts as handled even if
            // every later step fails.
            return true;
        }
        return false;
    }

    /**
     * Hands the intercepted URL to the login service under the key "url", then loads that same URL
     * on success or posts a close event on error. If no login service is registered, nothing is
     * posted at all.
     */
    private void startLogin(final String url, final Page page) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (loginService != null) {
            // The capacity of 1 matches the single entry put in below.
            Map<String, Object> params = new HashMap<>(1);
            params.put("url", url);
            loginService.login(ApplicationAgent.getApplication(), params,
                    new ILoginCallback() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            EventBus.getDefault().post(new LoadUrlEvent(page, url));
                        }

                        @Override
                        public void onError(String errorCode, String errorDesc) {
                            EventBus.getDefault().post(new JupiterEvent(JupiterEvent.CODE_CLOSE, ""));
                        }
                    }
            );
        }
    }
}
