package com.alibaba.gov.android.face.common.data;

/**
 * One way of face recognition the config offers: its label, type and implementing class.
 */
public class FaceRecognitionItem {
    private String desc;
    private String type;
    private String implClass;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImplClass() {
        return implClass;
    }

    public void setImplClass(String implClass) {
        this.implClass = implClass;
    }
}
