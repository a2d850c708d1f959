package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 积分活动: the home pop-up image, and the web page it opens with its share texts.
 */
public class ActivityBean extends ShareBean implements Parcelable {
    public String activity_id;
    public String image_url;

    public ActivityBean() {
    }

    /**
     * Read order must match writeToParcel.
     */
    protected ActivityBean(Parcel in) {
        activity_id = in.readString();
        image_url = in.readString();
        url = in.readString();
        title = in.readString();
        share_desc = in.readString();
        share_icon = in.readString();
    }

    public static final Creator<ActivityBean> CREATOR = new Creator<ActivityBean>() {
        @Override
        public ActivityBean createFromParcel(Parcel in) {
            return new ActivityBean(in);
        }

        @Override
        public ActivityBean[] newArray(int size) {
            return new ActivityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activity_id);
        dest.writeString(image_url);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(share_desc);
        dest.writeString(share_icon);
    }
}
