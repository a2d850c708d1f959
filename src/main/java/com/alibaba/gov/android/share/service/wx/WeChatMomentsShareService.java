/*
 * Shares a webpage link to the WeChat timeline. It creates an IWXAPI from the "WeChatMomentsShare"
 * item key and fills a media message from the builder's action URL, title and description. The
 * thumbnail is the builder bitmap, an image fetched from imageUrl by the picture loader, or the
 * app icon on white when neither exists, each scaled by compressBitmap with 45 dp sides. The
 * IWXAPI is kept in ShareHelper.sWXApi so WeChatCallbackActivity can pass the response to the
 * builder's callback.
 */
package com.alibaba.gov.android.share.service.wx;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.gov.android.api.picLoader.IZWPicLoader;
import com.alibaba.gov.android.api.picLoader.OnPicLoaderCallback;
import com.alibaba.gov.android.api.share.IShareService;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.PackageInfoUtil;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatMomentsShareService implements IShareService {
    @Override
    public void share(Activity activity, ShareBuilder builder) {
        shareInternal(activity, builder);
    }

    private void shareInternal(final Context context, final ShareBuilder builder) {
        ShareHelper.shareStarted();

        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("WeChatMomentsShare");
        if (shareItem == null) {
            GLog.e("ZWShare", "shareItem is null");
            throw new RuntimeException("微信分享key不能为null");
        }

        final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, shareItem.getShareKey());
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.showToast("您还没有安装微信");
            // Returns after the toast without invoking any builder callback.
            return;
        }

        WXWebpageObject webPage = new WXWebpageObject();
        // An empty action URL leaves webpageUrl unset.
        if (!TextUtils.isEmpty(builder.getActionUrl())) {
            webPage.webpageUrl = builder.getActionUrl();
        }

        final WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = builder.getTitle();
        msg.description = builder.getDesc();

        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Title and description are joined by "_": "Notice" and "Details" give "Notice_Details". A
        // null title becomes the text "null" by Java string concatenation.
        req.transaction = builder.getTitle() + "_" + builder.getDesc();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;

        // Stored before any sendReq so the callback activity handles the response with this same
        // instance.
        ShareHelper.sWXApi = wxApi;

        // Where 1 dp is 3 px, size is 135, used for both width and height.
        final int size = ScreenUtil.dp2px(45);

        // Order of checks: with no bitmap and no URL the app icon is used; a bitmap wins even when
        // imageUrl is also set; otherwise imageUrl is loaded.
        if (builder.getBitmap() == null && TextUtils.isEmpty(builder.getImageUrl())) {
            Bitmap thumbnailBitmap = BitmapUtil.drawableToBitmap(PackageInfoUtil.getAppIcon());
            msg.setThumbImage(BitmapUtil.compressBitmap(BitmapUtil.drawBackground4Bitmap(Color.WHITE, thumbnailBitmap), size, size));
            wxApi.sendReq(req);
        }
        else if (builder.getBitmap() != null) {
            msg.setThumbImage(BitmapUtil.compressBitmap(builder.getBitmap(), size, size));
            wxApi.sendReq(req);
        }
        else {
            if (!TextUtils.isEmpty(builder.getImageUrl())) {
                IZWPicLoader zwPicLoader = (IZWPicLoader) ServiceManager
                        .getInstance()
                        .getService(IZWPicLoader.class.getName());
                if (zwPicLoader != null) {
                    // Both callbacks send the request, so a failed download still shares the link,
                    // keeping msg's thumbnail unset.
                    zwPicLoader.load(context, builder.getImageUrl()).onLoadCallback(new OnPicLoaderCallback() {
                        @Override
                        public void onSuccess(BitmapDrawable bitmapDrawable) {
                            if (bitmapDrawable != null) {
                                msg.setThumbImage(BitmapUtil.compressBitmap(bitmapDrawable.getBitmap(), size, size));
                            }
                            wxApi.sendReq(req);
                        }

                        @Override
                        public void onFail(Exception e) {
                            wxApi.sendReq(req);
                        }
                    }).into(new ImageView(context));
                }
            }
        }
    }
}
