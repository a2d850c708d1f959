/*
 * Holds four identity strings and a list of MenuBean entries, and implements Parcelable so the
 * whole object, menu included, can travel between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnora.ningbo110.entity.MenuBean;

import java.util.List;

public class SbkExistBean implements Parcelable {
    /**
     信息	说明
     ID_NO	身份证号
     REAL_NAME	真实姓名
     QFH	签发号码
     PIC_URL	头像key
     */
    public String idNo;

    public String realName;

    public String qfh;

    public String picUrl;

    public List<MenuBean> menu;

    /**
     * Reads the four strings and then the menu list, in the order writeToParcel writes them;
     * MenuBean.CREATOR rebuilds each element, so MenuBean must itself be Parcelable.
     */
    protected SbkExistBean(Parcel in) {
        idNo = in.readString();
        realName = in.readString();
        qfh = in.readString();
        picUrl = in.readString();
        menu = in.createTypedArrayList(MenuBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(idNo);
        dest.writeString(realName);
        dest.writeString(qfh);
        dest.writeString(picUrl);
        // Pairs with createTypedArrayList in the constructor; a null menu is read back as null,
        // not as an empty list.
        dest.writeTypedList(menu);
    }

    @Override
    public String toString() {
        // Includes every field, and the menu is printed through the list's own toString.
        return "SbkExistBean{" +
                "idNo='" + idNo + '\'' +
                ", realName='" + realName + '\'' +
                ", qfh='" + qfh + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", menu=" + menu +
                '}';
    }

    public static final Creator<SbkExistBean> CREATOR = new Creator<SbkExistBean>() {
        @Override
        public SbkExistBean createFromParcel(Parcel in) {
            return new SbkExistBean(in);
        }

        @Override
        public SbkExistBean[] newArray(int size) {
            return new SbkExistBean[size];
        }
    };
}
