/*
 * Carries two point counts, a licence string, a date string, a list of notification strings and a
 * nullable flag, and copies them to and from an Android Parcel through writeToParcel, the Parcel
 * constructor and CREATOR.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ViolationNotificationBean implements Parcelable{
    public int totalPoint;
    public int remainPoint;
    public String drivingLicence;
    public String nextClearDate;
    public List<String> notifications;
    /**
     * A boxed Boolean, so it may be null; that is why it goes through writeValue and readValue
     * rather than a plain boolean write.
     */
    public Boolean canDeal;

    /**
     * The read order must mirror writeToParcel: two ints, then two strings, then the string list,
     * then canDeal.
     */
    protected ViolationNotificationBean(Parcel in) {
        totalPoint = in.readInt();
        remainPoint = in.readInt();
        drivingLicence = in.readString();
        nextClearDate = in.readString();
        notifications = in.createStringArrayList();
        // The cast holds because writeToParcel put a Boolean or null in this slot; a null written
        // there comes back as null.
        canDeal = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalPoint);
        dest.writeInt(remainPoint);
        dest.writeString(drivingLicence);
        dest.writeString(nextClearDate);
        dest.writeStringList(notifications);
        dest.writeValue(canDeal);
    }

    public static final Parcelable.Creator<ViolationNotificationBean> CREATOR = new Parcelable.Creator<ViolationNotificationBean>() {
        @Override
        public ViolationNotificationBean createFromParcel(Parcel in) {
            return new ViolationNotificationBean(in);
        }

        @Override
        public ViolationNotificationBean[] newArray(int size) {
            return new ViolationNotificationBean[size];
        }
    };
}
