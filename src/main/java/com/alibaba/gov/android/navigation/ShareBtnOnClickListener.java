/*
 * Handles a tap on the navigation bar's share button. It asks the share factory service to show
 * its type picker, then shares through the service registered for the chosen type. Title, content
 * and url are fixed when the listener is built, and the share image is read once from the
 * navigationBar app config. At share time, an empty title falls back to the bar's current title
 * and empty content falls back to the config's defaultContent. A missing service is logged and
 * stops the share, while a config read failure is printed and the share goes on without that
 * value.
 */
package com.alibaba.gov.android.navigation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.common.config.AppConfig;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class ShareBtnOnClickListener implements View.OnClickListener {
    private static final String TAG = "NavigationBar";
    private Context context;
    private UniversalNavigationBar bar;
    private String title;
    private String content;
    private String url;
    private String image;

    public ShareBtnOnClickListener(Context context, UniversalNavigationBar bar, String title, String content, String url) {
        this.bar = bar;
        this.context = context;
        this.title = title;
        this.content = content;
        this.url = url;
        try {
            // The image is read only here, so later config changes do not affect it; if the config
            // is not a JSONObject, image stays null.
            Object obj = AppConfig.getConfig("navigationBar");
            if (obj instanceof JSONObject) {
                image = ((JSONObject) obj).getString("shareImage");
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        IShareFactoryService factoryService = (IShareFactoryService)ServiceManager.getInstance().getService(IShareFactoryService.class.getName());
        // No factory service means no picker and no share; the tap only logs an error.
        if (factoryService == null) {
            GLog.e(TAG, "factoryService is null");
            return;
        }

        // The context is cast to Activity, so this listener needs an Activity context or the cast
        // throws ClassCastException.
        factoryService.show((Activity) context, new IOnShareTypeSelectListener() {
            @Override
            public void onItemSelected(String s) {
                // The picker's selection is passed unchanged to getShareService; an unknown
                // selection yields null, which is logged and ends the share.
                IShareService shareService = factoryService.getShareService(s);
                if (shareService == null) {
                    GLog.e(TAG, "shareService is null");
                    return;
                }


                GLog.i(TAG, "begin share title = " + title + ", content = " + getShareContent() + ",image = " + image + ",url = " + url);
                // The title is checked at share time, so a null or empty title takes whatever the
                // bar shows at that moment, not at construction.
                shareService.share((Activity) context, new ShareBuilder().title(TextUtils.isEmpty(title)?bar.getTitle():title)
                        .description(getShareContent())
                        .setImageUrl(image)
                        .actionUrl(url)
                        .shareCallback(new ShareCallback() {
                            // All four callbacks only write log lines; success, error and cancel
                            // change no state here.
                            @Override
                            public void onStart() {
                                GLog.i(TAG, "share onStart");
                            }

                            @Override
                            public void onError(String s) {
                                GLog.e(TAG, "share onError(" + s);
                            }

                            @Override
                            public void onCancel() {
                                GLog.e(TAG, "share onCancel");
                            }

                            @Override
                            public void onSuccess() {
                                GLog.i(TAG, "share onSuccess");
                            }
                        }));
            }
        });



    }

    private String getShareContent() {
        // Explicit content wins. Otherwise the config's defaultContent is used, which can itself
        // be null, and null is returned when the config is missing, not a JSONObject or fails to
        // read.
        if( !TextUtils.isEmpty(this.content)) {
            return this.content;
        }
        try{
            Object obj = AppConfig.getConfig("navigationBar");
            if(obj instanceof JSONObject) {
                return ((JSONObject) obj).getString("defaultContent");
            }
        }catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }
}
