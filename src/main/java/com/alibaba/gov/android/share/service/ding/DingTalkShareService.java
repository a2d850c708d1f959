/*
 * Shares a title, description, link and thumbnail through the ding share SDK. shareInternal reads
 * the app key from the configured "DingTalkShare" item, creates the API and checks client support.
 * It then fills one request with either a text or a web-page message, stores the API and builder
 * in ShareHelper so the callback activity can report the result, and sends. The two message
 * helpers exclude each other: an empty action URL selects text, otherwise a web page.
 */
package com.alibaba.gov.android.share.service.ding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.android.dingtalk.share.ddsharemodule.message.c_2;
import com.android.dingtalk.share.ddsharemodule.message.f_2;
import com.android.dingtalk.share.ddsharemodule.message.g_2;
import com.android.dingtalk.share.ddsharemodule.message.i_2;

import d.d.a.a.a.a_2;
import d.d.a.a.a.d_2;

public class DingTalkShareService implements IShareService {
    private d_2 mIDDShareApi;

    @Override
    public void share(Activity activity, ShareBuilder builder) {
        shareInternal(activity, builder);
    }

    private void shareInternal(Activity activity, ShareBuilder builder) {
        // onStart is reported before the configuration and client checks below.
        ShareHelper.shareStarted();

        // 找到一个可用的分享渠道Item
        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("DingTalkShare");
        // A missing config entry is thrown as an exception instead of going to the callback.
        if (shareItem == null) {
            throw new RuntimeException("钉钉分享key不能为null");
        }

        i_2 req = new i_2();
        // A new API object is created on every share from the configured shareKey.
        mIDDShareApi = a_2.a(activity, shareItem.getShareKey(), true);
        if (!isDDShareSupport()) {
            return;
        }

        sendTextMessage(req, builder);

        sendWebPageMessage(req, builder);

        // These are stored only after the request is built and just before sending, because
        // DDShareCallbackActivity reads both to deliver the result.
        ShareHelper.sDDShareApi = mIDDShareApi;
        ShareHelper.sShareBuilder = builder;
        mIDDShareApi.a(req);
    }

    private boolean isDDShareSupport() {
        boolean isSupportDDSahre = true;
        String errorMsg = "暂不支持钉钉分享";
        // Only the first failing check sets the message that goes to onError.
        if (!mIDDShareApi.b()) {
            isSupportDDSahre = false;
            errorMsg = "请安装钉钉客户端~";
        } else if (!mIDDShareApi.a()) {
            isSupportDDSahre = false;
            errorMsg = "暂不支持分享到好友";
        }

        if (!isSupportDDSahre && ShareHelper.sShareBuilder != null
                && ShareHelper.sShareBuilder.getShareCallback() != null) {
            ShareHelper.sShareBuilder.getShareCallback().onError(errorMsg);
        }
        return isSupportDDSahre;
    }

    private void sendTextMessage(i_2 req, ShareBuilder builder) {
        // Text mode sends only the title; the description and any image are not used.
        if (TextUtils.isEmpty(builder.getActionUrl())) {
            f_2 textObject = new f_2();
            textObject.a = builder.getTitle();

            c_2 mediaMessage = new c_2();
            mediaMessage.f = textObject;

            req.b = mediaMessage;
        }
    }

    private void sendWebPageMessage(i_2 req, ShareBuilder builder) {
        if (!TextUtils.isEmpty(builder.getActionUrl())) {
            g_2 dwObj = new g_2();
            dwObj.a = builder.getActionUrl();

            c_2 ddMsg = new c_2();
            ddMsg.f = dwObj;

            //分享标题
            ddMsg.b = builder.getTitle();

            //分享内容
            ddMsg.c = builder.getDesc();

            // Both thumbnail paths compress to the same square size, which comes from 45 through
            // dp2px.
            int thumbSize = ScreenUtil.dp2px(45);
            if (TextUtils.isEmpty(builder.getImageUrl()) && builder.getBitmap() == null) {
                // 没有图片时使用白底的应用图标作为缩略图
                Drawable drawable = PackageInfoUtil.getAppIcon();
                Bitmap drawable2Bitmap = BitmapUtil.drawableToBitmap(drawable);
                Bitmap bitmap = BitmapUtil.drawBackground4Bitmap(Color.WHITE, drawable2Bitmap);
                ddMsg.a(BitmapUtil.compressBitmap(bitmap, thumbSize, thumbSize));
            } else {
                // When both are given, the URL and the compressed bitmap are both set. With only a
                // URL, no bitmap thumbnail is attached.
                ddMsg.e = builder.getImageUrl();
                if (builder.getBitmap() != null) {
                    ddMsg.a(BitmapUtil.compressBitmap(builder.getBitmap(), thumbSize, thumbSize));
                }
            }

            // This does not overwrite a text message, because sendTextMessage only runs when the
            // action URL is empty.
            req.b = ddMsg;
        }
    }
}
