package com.alibaba.gov.android.api.share;

import android.graphics.Bitmap;

/**
 * What to share: title, description, image (url or bitmap), the link and the callback.
 */
public class ShareBuilder {
    private String title;
    private String desc;
    private String imageUrl;
    private Bitmap bitmap;
    private String actionUrl;
    private ShareCallback shareCallback;
    private String redirectUrl;
    private String scope;

    public ShareBuilder title(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder description(String desc) {
        this.desc = desc;
        return this;
    }

    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder actionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
        return this;
    }

    public ShareBuilder shareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ShareCallback getShareCallback() {
        return shareCallback;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
