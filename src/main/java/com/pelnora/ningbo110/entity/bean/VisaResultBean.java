package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * Result of a visa application: its code, where to collect it (ems 0) and the fees. It travels
 * between screens as its JSON text.
 */
public class VisaResultBean implements Parcelable {
    public String code;
    public int ems;
    public VisaAddrBean receipttbl;
    public List<Cost> visaCosts;

    public static class Cost {
        public String costDesc;
        public int cost;
    }

    public boolean isEms() {
        return ems == 1;
    }

    public static final Creator<VisaResultBean> CREATOR = new Creator<VisaResultBean>() {
        @Override
        public VisaResultBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VisaResultBean.class);
        }

        @Override
        public VisaResultBean[] newArray(int size) {
            return new VisaResultBean[size];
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
