/*
 * Holds one application record of five strings and an integer status, and implements Parcelable so
 * the record can be passed between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyApplyBean implements Parcelable {
    public String zmName;
    public String applyId;
    public String applyTime;
    public String dealTime;
    public String refuseReason;
    public int status;

    /**
     * The read order must match writeToParcel exactly: five strings, then status as an int. Adding
     * a field means inserting it at the same position in both methods.
     */
    protected MyApplyBean(Parcel in) {
        zmName = in.readString();
        applyId = in.readString();
        applyTime = in.readString();
        dealTime = in.readString();
        refuseReason = in.readString();
        status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(zmName);
        dest.writeString(applyId);
        dest.writeString(applyTime);
        dest.writeString(dealTime);
        dest.writeString(refuseReason);
        dest.writeInt(status);
    }

    /**
     * Prints all six fields and quotes the strings; a null string shows up as the word null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "MyApplyBean{" +
                "zmName='" + zmName + '\'' +
                ", applyId='" + applyId + '\'' +
                ", applyTime='" + applyTime + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", refuseReason='" + refuseReason + '\'' +
                ", status=" + status +
                '}';
    }

    /**
     * Parcel readers use this to rebuild an instance from the stream and to allocate typed arrays
     * of a given size.
     */
    public static final Creator<MyApplyBean> CREATOR = new Creator<MyApplyBean>() {
        @Override
        public MyApplyBean createFromParcel(Parcel in) {
            return new MyApplyBean(in);
        }

        @Override
        public MyApplyBean[] newArray(int size) {
            return new MyApplyBean[size];
        }
    };
}
