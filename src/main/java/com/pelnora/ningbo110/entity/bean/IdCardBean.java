/*
 * Carries the data from an ID card as nine strings: name, sex, ethnicity, birthday, address,
 * number, issuing authority, issue date and expiry. The record is parcelable so it can move
 * between Android components. Values are stored as given, with no format checks or parsing here.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description : 身份证信息
 */

public class IdCardBean implements Parcelable {

    public String realName;
    public String sex;
    public String ethnicity;
    public String birthday;
    public String address;
    public String idNo;
    public String issuingAuthority;
    public String issuingDate;
    public String validUntil;

    /**
     * Reads the nine strings in the exact order writeToParcel writes them. Since every field is a
     * string, a mismatched order would not throw but would quietly put values in the wrong fields,
     * for example idNo landing in address.
     */
    protected IdCardBean(Parcel in) {
        realName = in.readString();
        sex = in.readString();
        ethnicity = in.readString();
        birthday = in.readString();
        address = in.readString();
        idNo = in.readString();
        issuingAuthority = in.readString();
        issuingDate = in.readString();
        validUntil = in.readString();
    }

    public static final Creator<IdCardBean> CREATOR = new Creator<IdCardBean>() {
        @Override
        public IdCardBean createFromParcel(Parcel in) {
            return new IdCardBean(in);
        }

        @Override
        public IdCardBean[] newArray(int size) {
            return new IdCardBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realName);
        dest.writeString(sex);
        dest.writeString(ethnicity);
        dest.writeString(birthday);
        dest.writeString(address);
        dest.writeString(idNo);
        dest.writeString(issuingAuthority);
        dest.writeString(issuingDate);
        dest.writeString(validUntil);
    }

    @Override
    public int describeContents() {
        return 0;
    }




    /**
     * Prints every field quoted, with a null field shown as null.
     */
    @Override
    public String toString() {
        return "IdCardBean{" +
                "realName='" + realName + '\'' +
                ", sex='" + sex + '\'' +
                ", ethnicity='" + ethnicity + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", idNo='" + idNo + '\'' +
                ", issuingAuthority='" + issuingAuthority + '\'' +
                ", issuingDate='" + issuingDate + '\'' +
                ", validUntil='" + validUntil + '\'' +
                '}';
    }
}
