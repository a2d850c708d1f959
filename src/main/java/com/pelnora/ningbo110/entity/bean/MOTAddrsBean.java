/*
 * Describes one location with contact details, a float distance and double coordinates, and makes
 * it Parcelable so it can be passed between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查询网点
 */

public class MOTAddrsBean implements Parcelable {
    public String id;
    public String name;
    public String time;
    public String addr;
    public String phone;
    public float distance;
    public String scope;
    public double lng;
    public double lat;

    /**
     * Fields are read in the order writeToParcel writes them, with lng before lat. Swapping the
     * two doubles would raise no error but would quietly exchange the coordinates.
     */
    protected MOTAddrsBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        time = in.readString();
        addr = in.readString();
        phone = in.readString();
        distance = in.readFloat();
        scope = in.readString();
        lng = in.readDouble();
        lat = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(time);
        dest.writeString(addr);
        dest.writeString(phone);
        // Written as a float to match readFloat in the constructor; writing a double here would
        // misalign scope, lng and lat.
        dest.writeFloat(distance);
        dest.writeString(scope);
        dest.writeDouble(lng);
        dest.writeDouble(lat);
    }

    public static final Creator<MOTAddrsBean> CREATOR = new Creator<MOTAddrsBean>() {
        @Override
        public MOTAddrsBean createFromParcel(Parcel in) {
            return new MOTAddrsBean(in);
        }

        @Override
        public MOTAddrsBean[] newArray(int size) {
            return new MOTAddrsBean[size];
        }
    };
}
