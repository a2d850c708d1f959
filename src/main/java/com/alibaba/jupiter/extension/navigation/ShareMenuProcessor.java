/*
 * Shows a share button carrying the page title and URL, but only when a service id can be found
 * for the page. The id first comes from the URL. If that succeeds, a "serviceId" string in the
 * bundle replaces it.
 */
package com.alibaba.jupiter.extension.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.gov.android.api.navigationbar.IUniversalNavigationBar;

public class ShareMenuProcessor implements IMenuProcessor {

    private Context context;
    private String url;
    private Bundle bundle;
    private int serviceId;

    public ShareMenuProcessor(Context context, String url, Bundle bundle) {
        this.context = context;
        this.url = url;
        this.bundle = bundle;
        serviceId = getAppIdFromUrl(url);
        if(-1!=serviceId){
            if(bundle!=null&&bundle.containsKey("serviceId")) {
                try {
                    // If the bundle value is not an integer, the exception is caught and the id
                    // taken from the URL is kept.
                    serviceId = Integer.parseInt(bundle.getString("serviceId"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取AppId
     * @param url mgop域名下url
     */
    private int getAppIdFromUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.contains("web/mgop")) {
            return -1;
        }
        String[] array = url.replaceFirst("://", "").split("/");
        if (array.length < 6) {
            return -1;
        }
        // Like the bounds check, a non-numeric segment yields -1.
        try {
            return Integer.parseInt(array[5]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void onStart(IUniversalNavigationBar universalNavigationBar) {
        if(-1!=serviceId){
            universalNavigationBar.showShareBtn(universalNavigationBar.getTitle(),null,url);
        }
    }
}
