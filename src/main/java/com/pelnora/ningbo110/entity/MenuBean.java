/*
 * Describes one menu entry (its text, id, detail and display flags) and lets it travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * same eight fields in the same order, because a Parcel has no field names and a mismatch shifts
 * every later value.
 */
package com.pelnora.ningbo110.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MenuBean implements Parcelable {
    public String menuValue;
    public int menuId;
    public String menuDetail;
    public boolean isShowSpace = false;
    public boolean isShowQrCode = false;
    public int showType = 0;
    public int functionType = 0;
    public int signType = 0;

    /**
     * The only constructor; it reads fields in exactly the order writeToParcel writes them.
     */
    protected MenuBean(Parcel in) {
        menuValue = in.readString();
        menuId = in.readInt();
        menuDetail = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads back true, which matches the 1
        // or 0 written below.
        isShowSpace = in.readByte() != 0;
        isShowQrCode = in.readByte() != 0;
        showType = in.readInt();
        functionType = in.readInt();
        signType = in.readInt();
    }

    /**
     * Lets Parcel readers rebuild a MenuBean or allocate an array of them.
     */
    public static final Creator<MenuBean> CREATOR = new Creator<MenuBean>() {
        @Override
        public MenuBean createFromParcel(Parcel in) {
            return new MenuBean(in);
        }

        @Override
        public MenuBean[] newArray(int size) {
            return new MenuBean[size];
        }
    };

    @Override
    public String toString() {
        return "MenuBean{" +
                "menuValue='" + menuValue + '\'' +
                "menuId='" + menuId + '\'' +
                ", menuDetail='" + menuDetail + '\'' +
                ", isShowSpace=" + isShowSpace +
                ", isShowQrCode=" + isShowQrCode +
                ", showType=" + showType +
                ", functionType=" + functionType +
                ", signType=" + signType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuValue);
        dest.writeInt(menuId);
        dest.writeString(menuDetail);
        dest.writeByte((byte) (isShowSpace ? 1 : 0));
        dest.writeByte((byte) (isShowQrCode ? 1 : 0));
        dest.writeInt(showType);
        dest.writeInt(functionType);
        dest.writeInt(signType);
    }
}
