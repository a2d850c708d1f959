/*
 * Carries one item's integer type, key and submitted text, and flattens them into an Android
 * Parcel so an instance can be passed between components and rebuilt through CREATOR.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElicenseBaseBean implements Parcelable {

    public int type;
    public String key;
    public String submitText;


    public ElicenseBaseBean() {
    }

    /**
     * Must read int, string, string in exactly the order writeToParcel wrote them, or every later
     * field shifts.
     */
    protected ElicenseBaseBean(Parcel in) {
        type = in.readInt();
        key = in.readString();
        submitText = in.readString();
    }

    public static final Creator<ElicenseBaseBean> CREATOR = new Creator<ElicenseBaseBean>() {
        @Override
        public ElicenseBaseBean createFromParcel(Parcel in) {
            return new ElicenseBaseBean(in);
        }

        @Override
        public ElicenseBaseBean[] newArray(int size) {
            return new ElicenseBaseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeString(submitText);
    }
}
