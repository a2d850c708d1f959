package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * Pre-check result of a Hong Kong/Macau pass: the holder, the pass and the businesses that may be
 * applied for. It travels between screens as its JSON text.
 */
public class VisaDetailBean implements Parcelable {
    public String checkid;
    public Info info;
    public PassInfo passinfo;
    public Business business;

    public static class Info {
        public String chnname;
        public String sex;
        public String birthday;
        public String areacode;
    }

    public static class PassInfo {
        public String passno;
        public String vali;
        public int leftdays;
    }

    /**
     * Each flag is 1 when that business can be chosen.
     */
    public static class Business {
        public int person;
        public int macau;
        public int ems;

        public boolean existPerson() {
            return person == 1;
        }

        public boolean existMacau() {
            return macau == 1;
        }

        public boolean existEms() {
            return ems == 1;
        }
    }

    public static final Creator<VisaDetailBean> CREATOR = new Creator<VisaDetailBean>() {
        @Override
        public VisaDetailBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VisaDetailBean.class);
        }

        @Override
        public VisaDetailBean[] newArray(int size) {
            return new VisaDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }
}
