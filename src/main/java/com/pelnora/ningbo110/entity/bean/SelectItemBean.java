/*
 * Holds one option value and its hint text, and is Parcelable so lists of options can be passed
 * between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安全岛上报模块自定义表单对象
 */

public class SelectItemBean implements Parcelable {
    public String optinValue; // option值
    public String optinHint; // option提示语

    @Override
    public String toString() {
        return "SelectItemBean{" +
                "optinValue='" + optinValue + '\'' +
                ", optinHint='" + optinHint + '\'' +
                '}';
    }

    /**
     * Lets the object be built empty and filled in field by field, alongside the Parcel
     * constructor below.
     */
    public SelectItemBean() {
    }

    /**
     * Reads optinValue before optinHint, the same order writeToParcel uses; reversing either side
     * would swap the two strings.
     */
    protected SelectItemBean(Parcel in) {
        optinValue = in.readString();
        optinHint = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(optinValue);
        dest.writeString(optinHint);
    }

    public static final Creator<SelectItemBean> CREATOR = new Creator<SelectItemBean>() {
        @Override
        public SelectItemBean createFromParcel(Parcel in) {
            return new SelectItemBean(in);
        }

        @Override
        public SelectItemBean[] newArray(int size) {
            return new SelectItemBean[size];
        }
    };
}
