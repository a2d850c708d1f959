/*
 * Describes one application with an int type, a case name, an id, create and modify times and
 * content, all parcelable so it can move between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LawyerMyApplyBean implements Parcelable {

    public int type;
    public String caseName;
    public String applyId;
    public String gmtCreate;
    public String gmtModify;
    public String content;

    /**
     * Reads the int first and then five strings, the same order writeToParcel uses; keep the two
     * methods in step when adding fields.
     */
    protected LawyerMyApplyBean(Parcel in) {
        type = in.readInt();
        caseName = in.readString();
        applyId = in.readString();
        gmtCreate = in.readString();
        gmtModify = in.readString();
        content = in.readString();
    }

    public static final Creator<LawyerMyApplyBean> CREATOR = new Creator<LawyerMyApplyBean>() {
        @Override
        public LawyerMyApplyBean createFromParcel(Parcel in) {
            return new LawyerMyApplyBean(in);
        }

        @Override
        public LawyerMyApplyBean[] newArray(int size) {
            return new LawyerMyApplyBean[size];
        }
    };

    /**
     * Returning 0 declares that the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(caseName);
        dest.writeString(applyId);
        dest.writeString(gmtCreate);
        dest.writeString(gmtModify);
        dest.writeString(content);
    }
}
