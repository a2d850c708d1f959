/*
 * Shares a title, text, image and link straight to one named channel, without asking the user to
 * pick one. It checks the channel name, gets the share factory from the service registry, maps
 * short channel names to the factory's service keys, and hands a ShareBuilder to the chosen
 * service. The outcome arrives later through ShareCallback: success becomes onSuccess, while an
 * error or a cancel becomes onFailure, each with its own code.
 */
package com.alibaba.jupiter.plugin.impl.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gov.android.api.jupiter.plugin.EGApiPlugin;
import com.alibaba.gov.android.api.jupiter.plugin.IJSCallback;
import com.alibaba.gov.android.api.share.IShareFactoryService;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.api.share.ShareCallback;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;

public class DirectSharePlugin extends EGApiPlugin{

    @Override
    public void execute(final JSONObject params, final IJSCallback callback) {
        String channel = params.getString("channel");
        final String title = params.getString("title");
        final String content = params.getString("content");
        final String image = params.getString("image");
        final String url = params.getString("url");

        // An absent or empty channel stops here with code 2, before any service lookup.
        if(TextUtils.isEmpty(channel)){
            GLog.e("JupiterPlugin", "channel is empty");
            callback.onFailure(2, "channel is empty");
            return;
        }
        final IShareFactoryService factoryService = (IShareFactoryService) ServiceManager.getInstance()
                .getService(IShareFactoryService.class.getName());
        // A missing share factory is reported with code 5.
        if (factoryService == null) {
            GLog.e("JupiterPlugin", "factoryService is null");
            callback.onFailure(5, "factoryService is null");
            return;
        }
        // Maps the four short names to service keys; for example, wechat becomes WeChatShare. Any
        // other value, such as WeChatShare itself, is passed to the factory unchanged.
        if (TextUtils.equals(channel, "weibo")) {
            channel = "WeiboShare";
        } else if (TextUtils.equals(channel, "wechat_moments")) {
            channel = "WeChatMomentsShare";
        } else if (TextUtils.equals(channel, "wechat")) {
            channel = "WeChatShare";
        }else if(TextUtils.equals(channel, "dingtalk")){
            channel = "DingTalkShare";
        }
        final IShareService shareService = factoryService.getShareService(channel);
        // An unregistered channel fails with code 1001, the same code a later share error uses.
        if (shareService == null) {
            GLog.e("JupiterPlugin", "shareService is null. channel = "+channel);
            callback.onFailure(1001, channel + " is not registered");
            return;
        }
        GLog.i("JupiterPlugin", "begin share title = " + title + ", content = " + content+",image = "+image+",url = "+url);

        // mContext is cast to Activity for the share call. The content is sent as the builder's
        // description and the url as its action URL.
        shareService.share((Activity) mContext,
        new ShareBuilder().
            title(title).
            description(content).
            setImageUrl(image).
            actionUrl(url).shareCallback(new ShareCallback() {
                @Override
                public void onStart() {
                    GLog.i("JupiterPlugin", "share onStart");
                }

                @Override
                public void onError(String errMsg) {
                    GLog.e("JupiterPlugin", "share onError(" + errMsg);
                    callback.onFailure(1001, errMsg);
                }

                @Override
                public void onCancel() {
                    GLog.e("JupiterPlugin", "share onCancel");
                    callback.onFailure(-1, "用户取消操作");
                }

                @Override
                public void onSuccess() {
                    GLog.i("JupiterPlugin", "share onSuccess");
                    callback.onSuccess();
                }
            })
        );
    }
}
