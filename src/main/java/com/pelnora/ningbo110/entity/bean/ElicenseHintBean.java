/*
 * Pairs an integer type and key with a nested SuppleMentBean payload and makes the whole object
 * parcelable; the nested bean is flattened through its own Parcelable code, so it travels inside
 * the same Parcel as the outer fields.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ElicenseHintBean implements Parcelable {

    public int type;
    public String key;
    public SuppleMentBean data;


    /**
     * The only constructor; it passes SuppleMentBean's class loader so readParcelable can resolve
     * the class name that writeParcelable stored, and it yields null when a null data was written.
     */
    protected ElicenseHintBean(Parcel in) {
        type = in.readInt();
        key = in.readString();
        data = in.readParcelable(SuppleMentBean.class.getClassLoader());
    }

    public static final Creator<ElicenseHintBean> CREATOR = new Creator<ElicenseHintBean>() {
        @Override
        public ElicenseHintBean createFromParcel(Parcel in) {
            return new ElicenseHintBean(in);
        }

        @Override
        public ElicenseHintBean[] newArray(int size) {
            return new ElicenseHintBean[size];
        }
    };


    @Override
    public String toString() {
        return "ElicenseHintBean{" +
                "type=" + type +
                ", key='" + key + '\'' +
                ", data=" + data +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeParcelable(data, flags);
    }
}
