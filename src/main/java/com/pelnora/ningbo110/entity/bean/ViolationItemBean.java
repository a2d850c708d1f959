/*
 * Holds one violation record and lets it travel inside an Android Parcel, including inside
 * ViolationQueryBean's list. writeToParcel writes the fields in a fixed order and the Parcel
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * CREATOR is what Parcel calls to rebuild one instance or make an empty array.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ViolationItemBean implements Parcelable{
    public String illegalNo;
    public String decisionType;
    public String vioDate;
    public String reason;
    public String rule;
    public String address;
    public double amount;
    public String plateNo;
    public String carType;
    public String partyName;
    public String drivingLicense;
    public String tickerUnit;
    public List<String> images;
    public String notificationNo;
    public String decisionNo;
    public int point;
    public int decisionId;
    public String payStatus;
    public String dealStatus;
    public String electronicNo;
    /**
     * Not public, starts at 0, and travels in the parcel between images and notificationNo rather
     * than in declaration order.
     */
    int imageStatus = 0;
    /**
     * selected and enabled are never written to the parcel, so an instance rebuilt from one always
     * has both false, whatever the original held.
     */
    public boolean selected;
    public boolean enabled;

    /**
     * Each read takes the next value in the parcel, so one read out of order shifts every later
     * field; for instance, reading imageStatus before images would put the list's length into
     * imageStatus.
     */
    protected ViolationItemBean(Parcel in) {
        illegalNo = in.readString();
        decisionType = in.readString();
        vioDate = in.readString();
        reason = in.readString();
        rule = in.readString();
        address = in.readString();
        amount = in.readDouble();
        plateNo = in.readString();
        carType = in.readString();
        partyName = in.readString();
        drivingLicense = in.readString();
        tickerUnit = in.readString();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        images = in.createStringArrayList();
        imageStatus = in.readInt();
        notificationNo = in.readString();
        decisionNo = in.readString();
        point = in.readInt();
        decisionId = in.readInt();
        payStatus = in.readString();
        dealStatus = in.readString();
        electronicNo = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero says the parcel content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(illegalNo);
        dest.writeString(decisionType);
        dest.writeString(vioDate);
        dest.writeString(reason);
        dest.writeString(rule);
        dest.writeString(address);
        dest.writeDouble(amount);
        dest.writeString(plateNo);
        dest.writeString(carType);
        dest.writeString(partyName);
        dest.writeString(drivingLicense);
        dest.writeString(tickerUnit);
        dest.writeStringList(images);
        dest.writeInt(imageStatus);
        dest.writeString(notificationNo);
        dest.writeString(decisionNo);
        dest.writeInt(point);
        dest.writeInt(decisionId);
        dest.writeString(payStatus);
        dest.writeString(dealStatus);
        dest.writeString(electronicNo);
    }

    /**
     * Parcel finds this public static field by the name CREATOR; ViolationQueryBean also passes it
     * to createTypedArrayList to rebuild each list item.
     */
    public static final Parcelable.Creator<ViolationItemBean> CREATOR = new Parcelable.Creator<ViolationItemBean>() {
        @Override
        public ViolationItemBean createFromParcel(Parcel in) {
            return new ViolationItemBean(in);
        }

        @Override
        public ViolationItemBean[] newArray(int size) {
            return new ViolationItemBean[size];
        }
    };
}
