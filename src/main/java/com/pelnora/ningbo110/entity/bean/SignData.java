/*
 * Holds a channel number, a signature, a name and an id number.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 签名数据
 */

public class SignData {
    public String channelNo;
    public String sign;
    public String name; // 姓名
    public String sfzhm; // 身份证号

    @Override
    public String toString() {
        // Prints only channelNo and sign; name and sfzhm never appear in the output.
        return "SignData{" +
                "channelNo='" + channelNo + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }


}
