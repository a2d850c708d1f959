/*
 * Groups signing data with a name, a channel number, an SDK flag and a URL.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 市⺠卡⾃定义功能⼊⼝
 */

public class SbkFunctionBean {

    public String sfzhm;
    public int nsuInteger;
    public String name;
    public String sign;
    public String channelNo;
    public boolean isSDK;
    public String url;


    @Override
    public String toString() {
        // Prints only four of the seven fields, leaving out sfzhm, nsuInteger and name; isSDK
        // appears inside quotes.
        return "SbkFunctionBean{" +
                "sign='" + sign + '\'' +
                ", channelNo='" + channelNo + '\'' +
                ", isSDK='" + isSDK + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
