/*
 * Describes one submitted entrustment application: the principal's name, phone and ID number, the
 * granted scope and expiry, submit time and user id, plus a JSON string, a reason and an int
 * status. The object is parcelable, so it can be passed between Android components.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description : 已申请委托列表
 */

public class EntrustApplyListBean implements Parcelable {

    // 申请委托ID
    public int id;
    // 被委托人姓名
    public String principalName;
    // 委托授权期限
    public String entrustExpireTime;
    // 被委托人电话
    public String principalPhone;
    // 被委托人身份证
    public String principalIdno;
    // 委托权限
    public String entrustPurpose;
    // 申请委托提交时间
    public String entrustSuccessTime;
    // 申请用户ID
    public String userId;
    /**
     * Kept as raw text; nothing here parses it.
     */
    public String dataJson;
    public String reason;
    public int status;

    /**
     * Reads eleven fields in the same order writeToParcel writes them: id first, then nine
     * strings, then status last; a new field must go at the same position in both methods.
     */
    protected EntrustApplyListBean(Parcel in) {
        id = in.readInt();
        principalName = in.readString();
        entrustExpireTime = in.readString();
        principalPhone = in.readString();
        principalIdno = in.readString();
        entrustPurpose = in.readString();
        entrustSuccessTime = in.readString();
        userId = in.readString();
        dataJson = in.readString();
        reason = in.readString();
        status = in.readInt();
    }

    public static final Creator<EntrustApplyListBean> CREATOR = new Creator<EntrustApplyListBean>() {
        @Override
        public EntrustApplyListBean createFromParcel(Parcel in) {
            return new EntrustApplyListBean(in);
        }

        @Override
        public EntrustApplyListBean[] newArray(int size) {
            return new EntrustApplyListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any string may be null; Parcel records the null and the constructor reads it back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(principalName);
        dest.writeString(entrustExpireTime);
        dest.writeString(principalPhone);
        dest.writeString(principalIdno);
        dest.writeString(entrustPurpose);
        dest.writeString(entrustSuccessTime);
        dest.writeString(userId);
        dest.writeString(dataJson);
        dest.writeString(reason);
        dest.writeInt(status);
    }
}
