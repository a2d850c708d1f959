/*
 * Router interceptor that picks the page container for a URI: aPaaS pages, Tesseract pages, or web
 * pages through the Jupiter service. The checks run in a fixed order: the _apaas_ flag, then the
 * _tesseract_ flag or a "tesseract" host, then an http prefix. If a Tesseract service is missing,
 * control falls through to the next check. A false result leaves the URI to later interceptors.
 */
package com.alibaba.gov.android.router.interceptor.internal.post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.jupiter.IJupiterService;
import com.alibaba.gov.android.api.router.IRouterInterceptor;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.tesseract.page.inter.ITesseractPage;

/**
 * 处理容器
 */
public class ContainerInterceptor implements IRouterInterceptor {

    @Override
    public boolean onIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        return needIntercept(context, uriStr, bundle, requestCode);
    }

    private boolean needIntercept(Context context, String uriStr, Bundle bundle, int requestCode) {
        Uri uri = Uri.parse(uriStr);
        // getBooleanQueryParameter treats a missing flag as false, a value of "false" or "0" as
        // false, and any other value as true; for example "?_apaas_=1" opens the aPaaS page.
        if (uri.getBooleanQueryParameter("_apaas_", false)) {
            ITesseractPage iTesseractPage = (ITesseractPage)
                    ServiceManager.getInstance().getService(ITesseractPage.class.getName());
            if (iTesseractPage != null) {
                iTesseractPage.getTesseractRouter().gotoApaasPage(context, uriStr);
                return true;
            }
        }

        if (uri.getBooleanQueryParameter("_tesseract_", false)
                || "tesseract".equals(uri.getHost())) {
            //使用 Tesseract 进行打开. 把全部 Tesseract 收束在一起
            ITesseractPage iTesseractPage = (ITesseractPage)
                    ServiceManager.getInstance().getService(ITesseractPage.class.getName());
            if (iTesseractPage != null) {
                iTesseractPage.getActivityManager().startTesseractActivity(context, bundle, uriStr);
                return true;
            }
        }

        // Any string that starts with "http", https included, goes on to the web container; every
        // other scheme returns false here.
        if (!uriStr.startsWith("http") && !uriStr.startsWith("https")) {
            return false;
        }

        // A bundle is created when none was passed, so the query values below always have
        // somewhere to go.
        if (bundle == null) {
            bundle = new Bundle();
        }
        urlParamsToBudle(uriStr, bundle);

        IJupiterService iJupiterService = (IJupiterService) ServiceManager.getInstance().getService(IJupiterService.class.getName());
        if (iJupiterService != null) {
            iJupiterService.startUrl(context, uriStr, bundle);
        }
        // Returns true even when the Jupiter service is absent, so the URL is consumed without
        // opening anything.
        return true;
    }


    /**
     * 把url中的一些链接Query参数放到bundle中去，给容器页使用
     *
     * @param url 含有参数的url
     */
    private void urlParamsToBudle(String url, Bundle bundle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        // Copies _level_, _share_, _favorite_ and _title_ under keys without underscores, and
        // serviceId under its own name, skipping empty values and overwriting keys the caller set;
        // "?_title_=Home&serviceId=42" gives title=Home and serviceId=42.
        String level = uri.getQueryParameter("_level_");
        if (!TextUtils.isEmpty(level)) {
            bundle.putString("level", level);
        }

        String share = uri.getQueryParameter("_share_");
        if (!TextUtils.isEmpty(share)) {
            bundle.putString("share", share);
        }

        String favorite = uri.getQueryParameter("_favorite_");
        if (!TextUtils.isEmpty(favorite)) {
            bundle.putString("favorite", favorite);
        }

        String title = uri.getQueryParameter("_title_");
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }

        String serviceId = uri.getQueryParameter("serviceId");
        if (!TextUtils.isEmpty(serviceId)) {
            bundle.putString("serviceId", serviceId);
        }

    }

}
