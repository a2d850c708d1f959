/*
 * Holds the content and impContent strings plus the begin and end integers, and flattens them into
 * a Parcel in that order.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description : 委托公告
 */

public class EntrustNoticeBean implements Parcelable {

    public String  content;
    public String  impContent;
    public int begin;
    public int end;

    /**
     * The only constructor; it reads the two strings before the two ints, matching writeToParcel,
     * and a swapped order would read string data as integers.
     */
    protected EntrustNoticeBean(Parcel in) {
        content = in.readString();
        impContent = in.readString();
        begin = in.readInt();
        end = in.readInt();
    }

    public static final Creator<EntrustNoticeBean> CREATOR = new Creator<EntrustNoticeBean>() {
        @Override
        public EntrustNoticeBean createFromParcel(Parcel in) {
            return new EntrustNoticeBean(in);
        }

        @Override
        public EntrustNoticeBean[] newArray(int size) {
            return new EntrustNoticeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(impContent);
        dest.writeInt(begin);
        dest.writeInt(end);
    }
}
