/*
 * Gates a route on the user's login state and a required level before later interceptors run.
 * onIntercept first applies levelCheck, which reads the level from the bundle's "level" string or
 * else the URL's "_level_" query parameter, and handles a bundle "target" redirect. Only when
 * levelCheck does not stop the route does the "_needLogin_" query flag demand a login. When a
 * login is started through doLogin, its callback reruns levelCheck and, if that passes, asks
 * RouterInterceptorManager to resume the chain after this interceptor.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.account.IUserManagerService;
import com.alibaba.gov.android.api.account.UserInfo;
import com.alibaba.gov.android.api.login.ILoginCallback;
import com.alibaba.gov.android.api.login.ILoginService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.api.router.IRouterService;
import com.alibaba.gov.android.foundation.manager.ActivityManager;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.router.interceptor.dialog.AuthorityAlterDialog;
import com.alibaba.gov.android.router.interceptor.manager.RouterInterceptorManager;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

/**
 * 用户状态拦截器，需要检测用户状态，进行拉起登录
 */
public class UserStatusInterceptor implements IRouterInterceptor {
    @Override
    public boolean onIntercept(final Context context, final String url, final Bundle bundle, final int flag) {
        // Returning true means this interceptor took over the route by starting a login,
        // redirecting, or showing a toast or dialog, and the chain stops here.
        return needIntercept(context, url, bundle, flag);
    }

    private boolean needIntercept(final Context context, final String url, final Bundle bundle, final int flag) {
        // levelCheck 可以合并到needLogin中
        if (levelCheck(context, url, bundle, flag)) {
            return true;
        }

        final Uri uri = Uri.parse(url);
        // "_needLogin_" is read with a false default, so a missing or non-boolean value never
        // forces a login; if the login service is unavailable the route proceeds unblocked.
        final boolean needLogin = uri.getBooleanQueryParameter("_needLogin_", false);
        if (needLogin) {
            ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
            if (loginService != null && !loginService.isLogin()) {
                // The login callback resumes the chain, so returning true here only pauses
                // navigation until the login succeeds.
                doLogin(context, url, bundle, flag);
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Returns true when it has handled the route itself. With no level from either source, a
     * non-empty bundle "target" still takes over: when logged out it starts a login with no
     * callback, so nothing here resumes the route afterwards; when logged in it opens the target
     * instead of the requested url.
     */
    private boolean levelCheck(final Context context, final String url, final Bundle bundle, final int flag) {
        String levelAuth = getLevelFromBundle(bundle);
        // The bundle value wins and the URL is consulted only when the bundle has no level;
        // getString may give null, which isEmpty treats as empty.
        if (TextUtils.isEmpty(levelAuth)) {
            levelAuth = getLevelFromUrl(url);
        }
        if (TextUtils.isEmpty(levelAuth)) {
            if (!TextUtils.isEmpty(getTargetUriFormBundle(bundle))) {
                ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
                if (loginService != null) {
                    if (!loginService.isLogin()) {
                        loginService.login(ActivityManager.getInstance().getCurrentActivity(), null);
                        return true;
                    }
                }
                IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (routerService != null) {
                    routerService.goToUri(context, getTargetUriFormBundle(bundle));
                }
                // True is returned even when the router service is missing, so the chain stops for
                // the original url whenever a target is present.
                return true;
            }
            return false;
        }

        return doLevelCheck(context, url, bundle, flag, levelAuth);
    }

    /**
     * With either service missing the route passes. Otherwise the first matching rule returns
     * true, in this order: no user info, target redirect, login, user type 2 outside levels "5"
     * and "1", level "3" or "4" against the user's auth level, then level "5" for any other user
     * type.
     */
    private boolean doLevelCheck(final Context context, final String url, final Bundle bundle, final int flag, String levelAuth) {
        final ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        final IUserManagerService userManagerService = (IUserManagerService) ServiceManager.getInstance().getService(IUserManagerService.class.getName());
        if (loginService != null && userManagerService != null) {
            UserInfo userInfo = userManagerService.getUserInfo();
            if (userInfo == null) {
                // With no user info, only a level other than "1" combined with a logged-out state
                // triggers a login; otherwise the route proceeds without the level rules.
                if (!"1".equals(levelAuth) && !loginService.isLogin()) {
                    doLogin(context, url, bundle, flag);
                    return true;
                }
                return false;
            }
            String authLevel = userInfo.getAuthLevel();

            if (!TextUtils.isEmpty(getTargetUriFormBundle(bundle))) {
                if (!loginService.isLogin()) {
                    loginService.login(ActivityManager.getInstance().getCurrentActivity(), null);
                    return true;
                }
                IRouterService routerService = (IRouterService) ServiceManager.getInstance().getService(IRouterService.class.getName());
                if (routerService != null) {
                    routerService.goToUri(context, getTargetUriFormBundle(bundle));
                }
                return true;
            }

            if (!"1".equals(levelAuth) && !loginService.isLogin()) {
                doLogin(context, url, bundle, flag);
                return true;
            }

            // This check comes before the level dialogs, so a type 2 user routed at level "3" gets
            // the toast rather than the dialog.
            if (userInfo.getUserType() == 2 && !"5".equals(levelAuth) && !"1".equals(levelAuth)) {
                ToastUtil.showToast("此应用不支持法人用户");
                return true;
            }

            // Example: level "3" with auth level "1" shows the dialog, while auth level "2" passes
            // this check.
            if ("3".equals(levelAuth) && "1".equals(authLevel)) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context);
                authorityAlterDialog.show();
                return true;
            }

            // Level "4" rejects auth levels "1" and "2"; auth level "3", or a null one, falls
            // through.
            if ("4".equals(levelAuth) && ("1".equals(authLevel) || "2".equals(authLevel))) {
                AuthorityAlterDialog authorityAlterDialog = new AuthorityAlterDialog(context);
                authorityAlterDialog.show();
                return true;
            }

            if ("5".equals(levelAuth) && userInfo.getUserType() != 2) {
                ToastUtil.showToast("此应用不支持个人用户");
                return true;
            }
            return false;

        }
        return false;
    }

    private String getLevelFromBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        // Returns null when the key is absent; callers check the result with TextUtils.isEmpty.
        return bundle.getString("level");
    }

    private String getTargetUriFormBundle(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString("target");
    }

    private String getLevelFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }
        // Returns null when the parameter is absent, which levelCheck treats as no level.
        return uri.getQueryParameter("_level_");
    }

    private void doLogin(final Context context, final String url, final Bundle bundle, final int flag) {
        ILoginService loginService = (ILoginService) ServiceManager.getInstance().getService(ILoginService.class.getName());
        if (loginService != null) {
            loginService.login(context, new ILoginCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    // After login only the level rules are applied again, not the "_needLogin_"
                    // flag; if levelCheck handles the route itself, the chain is not resumed.
                    if (!levelCheck(context, url, bundle, flag)) {
                        RouterInterceptorManager.getInstance().continueNextInterceptors(
                                context,
                                url,
                                bundle,
                                flag,
                                UserStatusInterceptor.this);
                    }
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    // On failure the route is dropped and only the message is logged.
                    GLog.e("Gov-Router", errMsg);
                }
            });
        }
    }
}
