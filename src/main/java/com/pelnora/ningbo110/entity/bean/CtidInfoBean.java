/*
 * Status of a CTID entry. result and ctidStatus are Strings, so checks against values such as 4 or
 * 200 compare text, not numbers.
 */
package com.pelnora.ningbo110.entity.bean;

public class CtidInfoBean{
    public String ctidIndex; // Ctid识别码
    public String ctidInfo; // Cti证号
    public String ctidName; // Ctid名称
    public String result; //   4表示ctid开启了，2表示ctid未开启,0表示未确认，此时如果服务器当前正在采集，那么就进行扫码，如果服务器没有采集就不进行扫码采集
    public String ctidStatus; //  200数据正常，正常得话可以扫码，1正在采集中，有人正在扫码，

    /**
     * Prints every field, showing null ones as the text null.
     */
    @Override
    public String toString() {
        return "CtidInfoBean{" +
                "ctidIndex='" + ctidIndex + '\'' +
                ", ctidInfo='" + ctidInfo + '\'' +
                ", ctidName='" + ctidName + '\'' +
                ", result='" + result + '\'' +
                ", ctidStatus='" + ctidStatus + '\'' +
                '}';
    }
}
