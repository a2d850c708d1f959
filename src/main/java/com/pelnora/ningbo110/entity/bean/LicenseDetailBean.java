/*
 * Holds one record made of a summary object and a list of entries, and makes the whole tree
 * Parcelable so it can pass between Android components. Writing goes from the outside in: the
 * outer writeToParcel hands Info to writeParcelable and the Item list to writeTypedList, and each
 * nested class then writes its own fields. The Parcel constructors read everything back in the
 * same order. The layout is defined only by the order of these calls, so a new field must go at
 * the same position in both a class's constructor and its writeToParcel.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LicenseDetailBean implements Parcelable {

    /**
     * Written with writeParcelable, which records the class name before the fields, so reading it
     * back needs a class loader that can see Info.
     */
    public Info info;

    public List<Item> list;

    public static class Info implements Parcelable {

        public String xm;

        public String dabh;

        public String jszh;

        public String zjcx;

        public int syjf;

        public String zero_time;

        public String change_time;

        public String status;

        public int out_time;

        public String out_time_tips;

        public int list_error;

        /**
         * True only when list_error is exactly 1; 0, 2 or any other value reads as no error.
         */
        public boolean isListError() {
            return list_error == 1;
        }

        /**
         * Reads the eleven fields in the exact order writeToParcel writes them, with strings and
         * ints interleaved; swapping two reads of different types would shift every later field.
         */
        protected Info(Parcel in) {
            xm = in.readString();
            dabh = in.readString();
            jszh = in.readString();
            zjcx = in.readString();
            syjf = in.readInt();
            zero_time = in.readString();
            change_time = in.readString();
            status = in.readString();
            out_time = in.readInt();
            out_time_tips = in.readString();
            list_error = in.readInt();
        }

        /**
         * Zero because no field carries a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(xm);
            dest.writeString(dabh);
            dest.writeString(jszh);
            dest.writeString(zjcx);
            dest.writeInt(syjf);
            dest.writeString(zero_time);
            dest.writeString(change_time);
            dest.writeString(status);
            dest.writeInt(out_time);
            dest.writeString(out_time_tips);
            dest.writeInt(list_error);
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
    }

    public static class Item implements Parcelable {

        public String hphm;

        public int deduct_score;

        public String deduct_reason;

        public long violate_time;

        public long deduct_time;

        /**
         * Mirrors writeToParcel below: a string, an int, a string, then the two longs. The longs
         * must be read with readLong to keep the remaining reads aligned.
         */
        protected Item(Parcel in) {
            hphm = in.readString();
            deduct_score = in.readInt();
            deduct_reason = in.readString();
            violate_time = in.readLong();
            deduct_time = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(hphm);
            dest.writeInt(deduct_score);
            dest.writeString(deduct_reason);
            dest.writeLong(violate_time);
            dest.writeLong(deduct_time);
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            @Override
            public Item createFromParcel(Parcel in) {
                return new Item(in);
            }

            @Override
            public Item[] newArray(int size) {
                return new Item[size];
            }
        };
    }

    /**
     * Info is read first and the list second because writeToParcel writes them in that order; a
     * null list comes back as null rather than as an empty list.
     */
    protected LicenseDetailBean(Parcel in) {
        info = in.readParcelable(Info.class.getClassLoader());
        list = in.createTypedArrayList(Item.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        // Pairs with createTypedArrayList(Item.CREATOR) in the constructor; elements are written
        // without their class name, so the reader rebuilds every element as a plain Item.
        dest.writeTypedList(list);
    }

    public static final Creator<LicenseDetailBean> CREATOR = new Creator<LicenseDetailBean>() {
        @Override
        public LicenseDetailBean createFromParcel(Parcel in) {
            return new LicenseDetailBean(in);
        }

        @Override
        public LicenseDetailBean[] newArray(int size) {
            return new LicenseDetailBean[size];
        }
    };
}
