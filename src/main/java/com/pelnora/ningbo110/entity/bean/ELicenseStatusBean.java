/*
 * Collects an electronic licence status reply into one Parcelable: display items, the code list,
 * reusable certificate codes, a session id, status numbers and hint fields. Each typed list is
 * parcelled with writeTypedList and restored with createTypedArrayList using that element type's
 * CREATOR. Every element class must therefore be Parcelable, and the nine fields must be read in
 * write order.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnora.ningbo110.model.ElicenseInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ELicenseStatusBean implements Parcelable {
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever was written,
     * which can be null.
     */
    public List<ElicenseBaseBean> items = new ArrayList<>();
    public List<ElicenseInfoBean> codeList;
    public List<CertCodeBean> certCodes; // 用来存放复用内容的 bean
    public String sid;
    public int status;
    public int isUnbind;

    // 用于驾驶证下次采集
    public String msg;
    public String elicensetype;
    public List<ElicenseHintBean> fieldList;

    protected ELicenseStatusBean(Parcel in) {
        // A list written as null comes back null here, not empty.
        items = in.createTypedArrayList(ElicenseBaseBean.CREATOR);
        codeList = in.createTypedArrayList(ElicenseInfoBean.CREATOR);
        certCodes = in.createTypedArrayList(CertCodeBean.CREATOR);
        sid = in.readString();
        status = in.readInt();
        isUnbind = in.readInt();
        msg = in.readString();
        elicensetype = in.readString();
        fieldList = in.createTypedArrayList(ElicenseHintBean.CREATOR);
    }

    public static final Creator<ELicenseStatusBean> CREATOR = new Creator<ELicenseStatusBean>() {
        @Override
        public ELicenseStatusBean createFromParcel(Parcel in) {
            return new ELicenseStatusBean(in);
        }

        @Override
        public ELicenseStatusBean[] newArray(int size) {
            return new ELicenseStatusBean[size];
        }
    };

    /**
     * Looks only at the first code entry and returns true when its status is 1. codeList must be
     * non-null and non-empty, or get(0) throws.
     */
    public boolean existElicense() {
        return codeList.get(0).getStatus() == 1;
    }

    @Override
    public String toString() {
        return "ELicenseStatusBean{" +
                "items=" + items +
                ", codeList=" + codeList +
                ", sid='" + sid + '\'' +
                ", status=" + status +
                ", isUnbind=" + isUnbind +
                ", msg='" + msg + '\'' +
                ", elicensetype='" + elicensetype + '\'' +
                ", fieldList=" + fieldList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(codeList);
        dest.writeTypedList(certCodes);
        dest.writeString(sid);
        dest.writeInt(status);
        dest.writeInt(isUnbind);
        dest.writeString(msg);
        dest.writeString(elicensetype);
        dest.writeTypedList(fieldList);
    }
}
