/*
 * Plain holder of a year, a month, a code and several company names and numbers, with a toString
 * that prints all seven fields and quotes the strings.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * description : 电子营业执照参数
 */
public class ElicenseParamBean {
    public int year;
    public int month;
    public String code;
    public String comName;
    public String lisenceNum;
    public String comNum;
    public String autoNum;

    /**
     * A null string shows up as null inside the quotes, since string concatenation turns null into
     * that text.
     */
    @Override
    public String toString() {
        return "ElicenseParamBean{" +
                "year=" + year +
                ", month=" + month +
                ", code='" + code + '\'' +
                ", comName='" + comName + '\'' +
                ", lisenceNum='" + lisenceNum + '\'' +
                ", comNum='" + comNum + '\'' +
                ", autoNum='" + autoNum + '\'' +
                '}';
    }
}
