package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class ExifInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 2631674568990713679L;

    public long date; // 照片拍摄的时间戳(毫秒) 如1522117404000
    public Ext ext; // 照片额外的数据
    public Exif exif; // 照片的Exif原始数据

    public static class Ext implements Serializable {
        private static final long serialVersionUID = 2260734951928934245L;
        public int width; // 照片的宽度 如1920
        public int height; // 照片的高度 如1080

    }

    /**
     * Names follow Exif tag spelling, and values stay strings such as "0.015625".
     */
    public static class Exif implements Serializable {
        private static final long serialVersionUID = 6944487900301985102L;
        public String Make; // 品牌 如OPPO
        public String Model; // 设备名称 OPPO R11
        public String ISOSpeedRatings; // ISO感光度 如80
        public String FNumber; // 光圈值 如1.75
        public String ExposureTime; // 曝光时常 秒 如0.015625
        public String FocalLength; // 焦距 如4
    }

}
