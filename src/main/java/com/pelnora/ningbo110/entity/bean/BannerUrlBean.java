/*
 * Lets a banner's page and share fields cross Android component boundaries as a Parcelable.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 里面banner是webview的实体
 */
public class BannerUrlBean extends BannerBaseBean implements Parcelable {

    /**
     * Reads five strings in the order writeToParcel writes them: url, title, share_desc,
     * share_icon, image_url. Fields outside these five keep their defaults.
     */
    protected BannerUrlBean(Parcel in) {
        url = in.readString();
        title = in.readString();
        share_desc = in.readString();
        share_icon = in.readString();
        image_url = in.readString();
    }

    /**
     * Rebuilds banners from a Parcel for intents and bundles.
     */
    public static final Creator<BannerUrlBean> CREATOR = new Creator<BannerUrlBean>() {
        @Override
        public BannerUrlBean createFromParcel(Parcel in) {
            return new BannerUrlBean(in);
        }

        @Override
        public BannerUrlBean[] newArray(int size) {
            return new BannerUrlBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(share_desc);
        dest.writeString(share_icon);
        dest.writeString(image_url);
    }
}
