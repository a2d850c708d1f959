/*
 * Holds an application's applicant details, overall status and the emsFlag and emsCode fields,
 * together with a list of Info status steps, and makes the whole tree parcelable. The outer bean
 * writes nine strings and then the Info list with writeTypedList. Its Parcel constructor rebuilds
 * that list with Info.CREATOR, so the read and write orders of both classes must stay in step.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * description : 签注详情 -> 进度Bean
 */

public class ImmigrationProgressBean  implements Parcelable{

    public String passType;
    public String passTypeShow;
    public String code; //用户申请单号
    public String chnName;
    public String sex;
    public String birthday;
    public String statusDesc;
    public String emsFlag;
    public String emsCode;
    /**
     * Each element is flattened through Info.writeToParcel, without storing per-element class
     * names.
     */
    public List<Info> statusInfos;

    protected ImmigrationProgressBean(Parcel in) {
        passType = in.readString();
        passTypeShow = in.readString();
        code = in.readString();
        chnName = in.readString();
        sex = in.readString();
        birthday = in.readString();
        statusDesc = in.readString();
        emsFlag = in.readString();
        emsCode = in.readString();
        // createTypedArrayList returns null when a null list was written, so statusInfos may be
        // null after unparcelling; an empty list comes back as an empty ArrayList.
        statusInfos = in.createTypedArrayList(Info.CREATOR);
    }

    public static final Creator<ImmigrationProgressBean> CREATOR = new Creator<ImmigrationProgressBean>() {
        @Override
        public ImmigrationProgressBean createFromParcel(Parcel in) {
            return new ImmigrationProgressBean(in);
        }

        @Override
        public ImmigrationProgressBean[] newArray(int size) {
            return new ImmigrationProgressBean[size];
        }
    };

    /**
     * Order must match the constructor: nine strings, then the list last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passType);
        dest.writeString(passTypeShow);
        dest.writeString(code);
        dest.writeString(chnName);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(statusDesc);
        dest.writeString(emsFlag);
        dest.writeString(emsCode);
        dest.writeTypedList(statusInfos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One status entry of four strings, status, statusDesc, statusMsg and statusTime, parcelled in
     * declaration order.
     */
    public static class Info implements Parcelable{

        public String status;
        public String statusDesc;
        public String statusMsg;
        public String statusTime;

        /**
         * Must mirror writeToParcel below; the outer constructor calls this once for each element
         * through Info.CREATOR.
         */
        protected Info(Parcel in) {
            status = in.readString();
            statusDesc = in.readString();
            statusMsg = in.readString();
            statusTime = in.readString();
        }

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(status);
            dest.writeString(statusDesc);
            dest.writeString(statusMsg);
            dest.writeString(statusTime);
        }
    }
}
