/*
 * Runs a single Weibo share as an Activity. onCreate registers with the Weibo SDK using the key of
 * the current "WeiboShare" item plus the redirect URL and scope from the static
 * ShareHelper.sShareBuilder, then builds a webpage, image or text message from that builder.
 * Images given only as a URL are fetched through the picture-loader service before sending. The
 * SDK result comes back through onActivityResult, which lets mWBAPI call onComplete, onError or
 * onCancel; each is forwarded to the builder's share callback, and then the activity closes.
 */
package com.alibaba.gov.android.share.service.weibo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.gov.android.api.picLoader.IPictureLoaderService;
import com.alibaba.gov.android.api.picLoader.OnPictureLoaderCallback;
import com.alibaba.gov.android.api.share.ShareBuilder;
import com.alibaba.gov.android.foundation.utils.BitmapUtil;
import com.alibaba.gov.android.foundation.utils.GLog;
import com.alibaba.gov.android.foundation.utils.ScreenUtil;
import com.alibaba.gov.android.foundation.utils.ToastUtil;
import com.alibaba.gov.android.servicebus.manager.ServiceManager;
import com.alibaba.gov.android.share.common.data.ShareItem;
import com.alibaba.gov.android.share.common.helper.ShareHelper;
import com.alibaba.gov.android.share.common.helper.ShareItemUtil;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class WeiboShareActivity extends Activity implements WbShareCallback {
    /**
     * Weibo SDK handle, created and registered in init; shareInternal and onActivityResult both
     * use it, so init must have completed first.
     */
    private IWBAPI mWBAPI;
    /**
     * Taken from the static ShareHelper.sShareBuilder; it supplies the content and the callback
     * that receives the outcome.
     */
    private ShareBuilder mShareBuilder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        shareInternal();
    }

    private void init() {
        // Runs before the share-item lookup, so it happens even when that lookup fails and the
        // exception below ends onCreate.
        ShareHelper.shareStarted();

        mShareBuilder = ShareHelper.sShareBuilder;
        ShareItem shareItem = ShareItemUtil.getCurrentShareItem("WeiboShare");
        if (shareItem == null) {
            GLog.e("ZWShare", "shareItem is null");
            // Without a configured share item there is no app key to register, so onCreate aborts
            // by throwing rather than showing a message.
            throw new RuntimeException("微博分享key不能为空");
        }
        AuthInfo authInfo = new AuthInfo(this,
                shareItem.getShareKey(), mShareBuilder.getRedirectUrl(), mShareBuilder.getScope());
        mWBAPI = WBAPIFactory.createWBAPI(this);
        // Registration with the item's key happens here, before shareInternal queries or sends
        // anything through mWBAPI.
        mWBAPI.registerApp(this, authInfo);
        mWBAPI.setLoggerEnable(true);
    }

    private void shareInternal() {
        // Without the Weibo client nothing is sent: a toast is shown, the activity closes, and no
        // builder callback is invoked.
        if (!mWBAPI.isWBAppInstalled()) {
            ToastUtil.showToast("请安装微博客户端");
            finish();
            return;
        }
        WeiboMultiMessage message = new WeiboMultiMessage();
        // Example: an empty actionUrl with no bitmap and an empty imageUrl gives a title-only text
        // message; an empty actionUrl with imageUrl set gives an image message; any non-empty
        // actionUrl gives a webpage message whatever images exist.
        if (TextUtils.isEmpty(mShareBuilder.getActionUrl())) {
            Bitmap bitmap = mShareBuilder.getBitmap();
            if (bitmap == null && TextUtils.isEmpty(mShareBuilder.getImageUrl())) {
                generateTextObject(message, mShareBuilder);
            } else {
                generateImageObject(message, mShareBuilder);
            }
        }
        else {
            generateMediaObject(message, mShareBuilder);
        }
    }

    /**
     * Adds text, preferring the description over the title, then an image from the builder bitmap
     * or, failing that, one loaded from imageUrl. A bitmap is sent immediately; a URL is sent
     * later from the loader callback.
     */
    private void generateImageObject(final WeiboMultiMessage message, final ShareBuilder builder) {
        if (!TextUtils.isEmpty(builder.getDesc()) || !TextUtils.isEmpty(builder.getTitle())) {
            TextObject textObject = new TextObject();
            textObject.text = !TextUtils.isEmpty(builder.getDesc()) ? builder.getDesc() : builder.getTitle();
            message.textObject = textObject;
        }
        final ImageObject imageObject = new ImageObject();
        message.imageObject = imageObject;
        if (builder.getBitmap() != null) {
            imageObject.setImageData(builder.getBitmap());
            mWBAPI.shareMessage(message, false);
        }
        else {
            if (!TextUtils.isEmpty(builder.getImageUrl())) {
                if (!TextUtils.isEmpty(builder.getImageUrl())) {
                    IPictureLoaderService zwPicLoader = (IPictureLoaderService) ServiceManager
                            .getInstance()
                            .getService(IPictureLoaderService.class.getName());
                    if (zwPicLoader != null) {
                        // Loading is asynchronous and both callbacks send, so a failed download
                        // still shares the text with the ImageObject left without image data.
                        zwPicLoader.load(this, builder.getImageUrl()).onLoadCallback(new OnPictureLoaderCallback() {
                            @Override
                            public void onSuccess(BitmapDrawable bitmapDrawable) {
                                if (bitmapDrawable != null) {
                                    imageObject.setImageData(bitmapDrawable.getBitmap());
                                }
                                mWBAPI.shareMessage(message, false);
                            }

                            @Override
                            public void onFail(Exception exception) {
                                mWBAPI.shareMessage(message, false);
                            }
                        }).into(new ImageView(WeiboShareActivity.this));
                    }
                }
            }
        }
    }

    /**
     * Only the title is used here; the description is ignored.
     */
    private void generateTextObject(WeiboMultiMessage message, ShareBuilder builder) {
        TextObject textObject = new TextObject();
        textObject.text = builder.getTitle();
        message.textObject = textObject;
        mWBAPI.shareMessage(message, false);
    }

    /**
     * Builds a webpage object with a fresh random UUID as its identifier, the title, the action
     * URL, and the description as both description and default text. The thumbnail comes from the
     * builder bitmap, a loaded image URL, or a generated placeholder.
     */
    private void generateMediaObject(final WeiboMultiMessage message, final ShareBuilder builder) {
        WebpageObject webObject = new WebpageObject();
        webObject.identify = UUID.randomUUID().toString();
        webObject.title = builder.getTitle();
        webObject.description = builder.getDesc();
        webObject.actionUrl = builder.getActionUrl();
        webObject.defaultText = builder.getDesc();
        message.mediaObject = webObject;
        if (builder.getBitmap() != null) {
            // setBitmapForWebShare writes message.mediaObject.thumbData, so mediaObject has to be
            // assigned before this call.
            setBitmapForWebShare(message, builder.getBitmap());
            mWBAPI.shareMessage(message, false);
        }
        else {
            if (!TextUtils.isEmpty(builder.getImageUrl())) {
                IPictureLoaderService zwPicLoader = (IPictureLoaderService) ServiceManager
                        .getInstance()
                        .getService(IPictureLoaderService.class.getName());
                if (zwPicLoader != null) {
                    // Both callbacks send, so on failure the webpage goes out with no image and no
                    // thumbnail.
                    zwPicLoader.load(this, builder.getImageUrl()).onLoadCallback(new OnPictureLoaderCallback() {
                        @Override
                        public void onSuccess(BitmapDrawable bitmapDrawable) {
                            if (bitmapDrawable != null) {
                                setBitmapForWebShare(message, bitmapDrawable.getBitmap());
                            }
                            mWBAPI.shareMessage(message, false);
                        }

                        @Override
                        public void onFail(Exception exception) {
                            mWBAPI.shareMessage(message, false);
                        }
                    }).into(new ImageView(WeiboShareActivity.this));
                }
            }
            else {
                // With no image source, a square placeholder 45 dp per side is filled light grey
                // so the webpage still has thumbnail bytes. Where 1 dp is 3 px, that is a 135 by
                // 135 px bitmap.
                Bitmap bitmap = Bitmap.createBitmap(ScreenUtil.dp2px(45), ScreenUtil.dp2px(45),
                        Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.parseColor("#F5F5F5"));
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.WEBP, 50, output);
                // Unlike generateImageObject, this text prefers the title and falls back to the
                // description.
                if (!TextUtils.isEmpty(builder.getDesc()) || !TextUtils.isEmpty(builder.getTitle())) {
                    TextObject textObject = new TextObject();
                    textObject.text = !TextUtils.isEmpty(builder.getTitle()) ? builder.getTitle() : builder.getDesc();
                    message.textObject = textObject;
                }
                message.mediaObject.thumbData = output.toByteArray();
                mWBAPI.shareMessage(message, false);
            }
        }

    }

    /**
     * Sets the full bitmap as the message image and a copy from BitmapUtil.compressBitmap, sized
     * to 45 dp per side and WEBP quality 50, as the webpage thumbnail. A null bitmap leaves the
     * message unchanged. message.mediaObject must already be set.
     */
    private void setBitmapForWebShare(WeiboMultiMessage message, Bitmap bitmap) {
        if (bitmap != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageData(bitmap);
            message.imageObject = imageObject;

            //压缩图片作为缩略图
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int imageSize = ScreenUtil.dp2px(45);
            Bitmap compressBitmap = BitmapUtil.compressBitmap(bitmap, imageSize, imageSize);
            compressBitmap.compress(Bitmap.CompressFormat.WEBP, 50, output);
            message.mediaObject.thumbData = output.toByteArray();
        }
    }

    @Override
    public void onComplete() {
        // Nothing is reported when the builder or its callback is null; the same guard is used in
        // onError and onCancel.
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onSuccess();
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onError(uiError.errorMessage);
        }
    }

    @Override
    public void onCancel() {
        if (mShareBuilder != null && mShareBuilder.getShareCallback() != null) {
            mShareBuilder.getShareCallback().onCancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // doResultIntent turns the result intent into a call to onComplete, onError or onCancel on
        // this activity. The activity then closes whatever the outcome.
        mWBAPI.doResultIntent(data, this);
        finish();
    }
}
