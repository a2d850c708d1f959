/*
 * Calls the share factory's show with a selection listener, then shares a title, text, image and
 * link through the service registered for the selected type. The parameters are read up front and
 * captured by the listener, so the actual share runs inside onItemSelected rather than in execute.
 * Results come back through ShareCallback: success calls onSuccess, errors call onFailure with
 * 1002, and a cancel calls it with -1.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.share.IOnShareTypeSelectListener;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class SharePlugin extends EGApiPlugin {

    @Override
    public void execute(final JSONObject params, final IJSCallback callback) {
        final String title = params.getString("title");
        final String content = params.getString("content");
        final String image = params.getString("image");
        final String url = params.getString("url");

        // Without a registered share factory, the call fails at once with code 5 and show is never
        // called.
        final IShareFactoryService factoryService = (IShareFactoryService) ServiceManager.getInstance()
                .getService(IShareFactoryService.class.getName());
        if (factoryService == null) {
            GLog.e("JupiterPlugin", "factoryService is null");
            callback.onFailure(5, "factoryService is null");
            return;
        }
        factoryService.show((Activity) mContext, new IOnShareTypeSelectListener() {
            @Override
            public void onItemSelected(String type) {
                // The selected type goes to getShareService as it is, without the short-name
                // mapping that DirectSharePlugin applies.
                final IShareService shareService = factoryService.getShareService(type);
                if (shareService == null) {
                    GLog.e("JupiterPlugin", "shareService is null");
                    // An unregistered type fails with code 1001, while errors from the share
                    // itself use 1002.
                    callback.onFailure(1001, type + " is not registered");
                    return;
                }

                GLog.i("JupiterPlugin", "begin share title = " + title + ", content = " + content+",image = "+image+",url = "+url);

                // The outer plugin's mContext is named explicitly because this code runs inside an
                // anonymous listener. It is cast to Activity, as in the show call.
                shareService.share((Activity) SharePlugin.this.mContext,
                    new ShareBuilder().
                        title(title).
                        description(content).
                        setImageUrl(image).
                        actionUrl(url).
                        shareCallback(new ShareCallback() {
                            @Override
                            public void onStart() {
                                GLog.i("JupiterPlugin", "share onStart");
                            }

                            @Override
                            public void onError(String errMsg) {
                                GLog.e("JupiterPlugin", "share onError(" + errMsg);
                                callback.onFailure(1002, errMsg);
                            }

                            @Override
                            public void onCancel() {
                                GLog.e("JupiterPlugin", "share onCancel");
                                // Cancellation is reported as code -1 with a user-cancelled
                                // message, the same as in DirectSharePlugin.
                                callback.onFailure(-1,"用户取消操作");
                            }

                            @Override
                            public void onSuccess() {
                                GLog.i("JupiterPlugin", "share onSuccess");
                                callback.onSuccess();
                            }
                        })
                );
            }
        });
    }
}
