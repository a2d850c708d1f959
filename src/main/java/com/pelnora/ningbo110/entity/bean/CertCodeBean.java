/*
 * Holds one certificate's code data (QR content and type, barcode, validity, card name, ID photo
 * and ID number) as a Parcelable. This lets it be passed between components or nested in the
 * certCodes list of ELicenseStatusBean. Reading and writing must follow the same eight-field
 * order.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CertCodeBean implements Parcelable {
    public String qrcode;
    public int qrcodeType;

    // 各个地方补领细化
    public int isUnbind; // 0表示可做状态变更，1表示不能进行状态变更
    /**
     * This field is a long, read and written with readLong and writeLong. Changing it to int would
     * break the parcel layout.
     */
    public long qrCodeVaildDate;
    public String cardName;
    public String barcode;
    public String idCardImgBase64;  // 身份证照片
    public String idNo; // 身份证号码

    /**
     * Mirrors writeToParcel field by field. Adding a field to only one of the two methods makes
     * every later field read wrongly.
     */
    protected CertCodeBean(Parcel in) {
        qrcode = in.readString();
        qrcodeType = in.readInt();
        isUnbind = in.readInt();
        qrCodeVaildDate = in.readLong();
        cardName = in.readString();
        barcode = in.readString();
        idCardImgBase64 = in.readString();
        idNo = in.readString();
    }

    public static final Creator<CertCodeBean> CREATOR = new Creator<CertCodeBean>() {
        @Override
        public CertCodeBean createFromParcel(Parcel in) {
            return new CertCodeBean(in);
        }

        @Override
        public CertCodeBean[] newArray(int size) {
            return new CertCodeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qrcode);
        dest.writeInt(qrcodeType);
        dest.writeInt(isUnbind);
        dest.writeLong(qrCodeVaildDate);
        dest.writeString(cardName);
        dest.writeString(barcode);
        dest.writeString(idCardImgBase64);
        dest.writeString(idNo);
    }
}
