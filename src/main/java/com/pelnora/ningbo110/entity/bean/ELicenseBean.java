/*
 * Describes one electronic licence entry (name, type, existence flag, hint, thumbnail, request
 * type, detail text and holder identity) and passes it between components as a Parcelable. The
 * Parcel constructor and writeToParcel move all twelve fields in one agreed order. That order
 * differs from the declaration order, so a new field must be added at the same position in both
 * methods.
 */
package com.pelnora.ningbo110.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ELicenseBean implements Parcelable {
    public String electronPermitDetail;
    public String name;
    public String type;
    public int existed; // 1表示存在电子证照
    public String hint;
    public String smallImg;
    public int requestType; // 0 表示直接显示二维码， 1表示是续期二维码
    public boolean isFirstTime; // 判断是不是第一次电子证照进行初始化

    // 各个地方补领细化
    public String realName;
    public String idNo;
    public int qrcodeType; // 0 不是code码
    public List<String> otherInfo;

    /**
     * Reads in write order, so electronPermitDetail, although declared first, is read seventh,
     * after smallImg.
     */
    protected ELicenseBean(Parcel in) {
        name = in.readString();
        type = in.readString();
        existed = in.readInt();
        hint = in.readString();
        // requestType is read before smallImg, again following writeToParcel rather than the field
        // list.
        requestType = in.readInt();
        smallImg = in.readString();
        electronPermitDetail = in.readString();
        isFirstTime = in.readByte() != 0;
        realName = in.readString();
        idNo = in.readString();
        qrcodeType = in.readInt();
        // createStringArrayList returns null when the written list was null, so otherInfo may come
        // back null.
        otherInfo = in.createStringArrayList();
    }

    public static final Creator<ELicenseBean> CREATOR = new Creator<ELicenseBean>() {
        @Override
        public ELicenseBean createFromParcel(Parcel in) {
            return new ELicenseBean(in);
        }

        @Override
        public ELicenseBean[] newArray(int size) {
            return new ELicenseBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(existed);
        dest.writeString(hint);
        dest.writeInt(requestType);
        dest.writeString(smallImg);
        dest.writeString(electronPermitDetail);
        // The boolean is stored as one byte, 1 or 0, and read back with any nonzero value meaning
        // true.
        dest.writeByte((byte) (isFirstTime ? 1 : 0));
        dest.writeString(realName);
        dest.writeString(idNo);
        dest.writeInt(qrcodeType);
        dest.writeStringList(otherInfo);
    }

    @Override
    public String toString() {
        return "ELicenseBean{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", existed=" + existed +
                ", hint='" + hint + '\'' +
                ", requestType=" + requestType +
                ", smallImg='" + smallImg + '\'' +
                ", electronPermitDetail='" + electronPermitDetail + '\'' +
                ", isFirstTime=" + isFirstTime +
                ", realName='" + realName + '\'' +
                ", idNo='" + idNo + '\'' +
                ", qrcodeType=" + qrcodeType +
                ", otherInfo=" + otherInfo +
                '}';
    }
}
