/*
 * Groups a car id, a sid, three totals and a plate number with a list of ViolationItemBean
 * records, and moves the whole group through an Android Parcel. The list is nested with
 * writeTypedList and rebuilt with ViolationItemBean.CREATOR, so each item is written and read by
 * its own methods.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ViolationQueryBean implements Parcelable{

    public int carId;
    public String sid;
    /**
     * The three totals are held as strings, not numbers, and pass through the parcel unchanged.
     */
    public String totalUntreated;
    public String totalPoint;
    public String totalAmount;
    public String plateNo;
    public List<ViolationItemBean> violations;

    protected ViolationQueryBean(Parcel in) {
        carId = in.readInt();
        sid = in.readString();
        totalUntreated = in.readString();
        totalPoint = in.readString();
        totalAmount = in.readString();
        plateNo = in.readString();
        // Must mirror writeTypedList in writeToParcel; a null list comes back as null, and each
        // item is rebuilt through ViolationItemBean's own read order.
        violations = in.createTypedArrayList(ViolationItemBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(carId);
        dest.writeString(sid);
        dest.writeString(totalUntreated);
        dest.writeString(totalPoint);
        dest.writeString(totalAmount);
        dest.writeString(plateNo);
        dest.writeTypedList(violations);
    }

    public static final Parcelable.Creator<ViolationQueryBean> CREATOR = new Parcelable.Creator<ViolationQueryBean>() {
        @Override
        public ViolationQueryBean createFromParcel(Parcel in) {
            return new ViolationQueryBean(in);
        }

        @Override
        public ViolationQueryBean[] newArray(int size) {
            return new ViolationQueryBean[size];
        }
    };
}
