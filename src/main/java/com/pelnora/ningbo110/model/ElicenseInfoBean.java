/*
 * Carries a license record, including codes, holder identity and card details, between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor form a matched pair.
 * CREATOR calls that constructor to rebuild instances, and CertCodeBean.CREATOR rebuilds the
 * nested certCodes list. The boxed status accessors and toString work on the same public fields.
 */
package com.pelnora.ningbo110.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnora.ningbo110.entity.bean.CertCodeBean;

import java.util.ArrayList;
import java.util.HashMap;

public class ElicenseInfoBean implements Parcelable {
    public int status;
    public String msg;
    public boolean isHaveOriginalScript;
    public String qrcode;
    public String barcode;
    public String idCardImgBase64;
    public String idNo;
    public String realName;
    public String cardName;
    public String validDate;
    public int qrCodeVaildDate;
    public int isUnbind;
    public HashMap<String, String> detailMap;
    public ArrayList<String> otherInfo;
    public ArrayList<String> detailList;
    public ArrayList<CertCodeBean> certCodes;
    public int qrcodeType;

    /**
     * Autoboxes the int field. The return value is never null.
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getIdCardImgBase64() {
        return idCardImgBase64;
    }

    public void setIdCardImgBase64(String idCardImgBase64) {
        this.idCardImgBase64 = idCardImgBase64;
    }

    @Override
    public String toString() {
        return "ElicenseInfoBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", barcode='" + barcode + '\'' +
                ", idCardImgBase64='" + idCardImgBase64 + '\'' +
                ", idNo='" + idNo + '\'' +
                ", realName='" + realName + '\'' +
                ", qrCodeVaildDate=" + qrCodeVaildDate +
                ", isUnbind=" + isUnbind +
                ", otherInfo=" + otherInfo +
                ", qrcodeType=" + qrcodeType +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format. The constructor must read the same types in the same
     * sequence, or every later field shifts. For example, swapping qrCodeVaildDate and qrcodeType
     * here without changing the constructor would silently exchange their values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.msg);
        dest.writeString(this.qrcode);
        dest.writeString(this.barcode);
        dest.writeString(this.idCardImgBase64);
        dest.writeString(this.idNo);
        dest.writeString(this.realName);
        dest.writeInt(this.qrCodeVaildDate);
        dest.writeInt(this.qrcodeType);
        dest.writeInt(this.isUnbind);
        dest.writeString(this.validDate);
        dest.writeString(this.cardName);
        // Parcel is written with a byte here, 1 for true and 0 for false. The constructor turns
        // any non-zero byte back into true.
        dest.writeByte(this.isHaveOriginalScript ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.otherInfo);
        dest.writeStringList(this.detailList);
        // Each CertCodeBean is written through its own Parcelable code. The matching read uses
        // CertCodeBean.CREATOR.
        dest.writeTypedList(this.certCodes);
    }

    /**
     * Mirrors writeToParcel step by step. Keep the two in lockstep whenever a field is added or
     * reordered.
     */
    protected ElicenseInfoBean(Parcel in) {
        this.status = in.readInt();
        this.msg = in.readString();
        this.qrcode = in.readString();
        this.barcode = in.readString();
        this.idCardImgBase64 = in.readString();
        this.idNo = in.readString();
        this.realName = in.readString();
        this.qrCodeVaildDate = in.readInt();
        this.qrcodeType = in.readInt();
        this.isUnbind = in.readInt();
        this.validDate = in.readString();
        this.cardName = in.readString();
        this.isHaveOriginalScript = in.readByte() != 0;
        this.otherInfo = in.createStringArrayList();
        this.detailList = in.createStringArrayList();
        this.certCodes = in.createTypedArrayList(CertCodeBean.CREATOR);
    }

    /**
     * Android uses this static field to recreate instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<ElicenseInfoBean> CREATOR = new Parcelable.Creator<ElicenseInfoBean>() {
        @Override
        public ElicenseInfoBean createFromParcel(Parcel source) {
            return new ElicenseInfoBean(source);
        }

        @Override
        public ElicenseInfoBean[] newArray(int size) {
            return new ElicenseInfoBean[size];
        }
    };
}
