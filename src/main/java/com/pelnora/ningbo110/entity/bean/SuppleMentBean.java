/*
 * Describes one form field by name, hint and length limit, and is Parcelable so lists of fields
 * can be passed between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 安全岛上报模块自定义表单对象
 */

public class SuppleMentBean implements Parcelable {
    public String fieldName; // 字段名称
    public String hint; // 提示语
    /**
     * Kept as a string, so code that needs a number must parse it and handle null or non-numeric
     * text.
     */
    public String etNum; // 限制文字数量

    /**
     * No other constructor is declared, so Java supplies no default one. Reads the three strings
     * in the same order writeToParcel writes them.
     */
    protected SuppleMentBean(Parcel in) {
        fieldName = in.readString();
        hint = in.readString();
        etNum = in.readString();
    }

    @Override
    public String toString() {
        return "SuppleMentBean{" +
                "fieldName='" + fieldName + '\'' +
                ", hint='" + hint + '\'' +
                ", etNum='" + etNum + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fieldName);
        dest.writeString(hint);
        dest.writeString(etNum);
    }

    public static final Creator<SuppleMentBean> CREATOR = new Creator<SuppleMentBean>() {
        @Override
        public SuppleMentBean createFromParcel(Parcel in) {
            return new SuppleMentBean(in);
        }

        @Override
        public SuppleMentBean[] newArray(int size) {
            return new SuppleMentBean[size];
        }
    };

}
