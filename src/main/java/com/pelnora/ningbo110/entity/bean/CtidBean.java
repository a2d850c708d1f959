/*
 * Carries the state of one CTID entry as strings, including its status code, QR content, avatar,
 * collection token and serial number.
 */
package com.pelnora.ningbo110.entity.bean;

public class CtidBean {
    public String ctidInfo; // ctid证号
    /**
     * The status is a String, so comparisons against codes such as 200 must use string equality,
     * not ==.
     */
    public String ctidStatus; // 申请状态(200正常（无需展示到界面))，1 待采集确认，2已失效或过期，3已挂失，4异常（平台无法读取/不存在），5授权异常（权属不符），6权限异常（Ip黑名单等）， 7卡信息不存在，8卡信息重复
    public String codeContent; // ctid二维码
    public String imgStream; // 用户当前的头像
    public String randomNumber; // 令牌， 用于进行ctid信息的采集 （直接开始采集所需要的值）
    public String businessSerialNumber; // ctid业务流水

    @Override
    public String toString() {
        return "CtidBean{" +
                "ctidInfo='" + ctidInfo + '\'' +
                ", ctidStatus='" + ctidStatus + '\'' +
                ", codeContent='" + codeContent + '\'' +
                ", imgStream='" + imgStream + '\'' +
                ", randomNumber='" + randomNumber + '\'' +
                ", businessSerialNumber='" + businessSerialNumber + '\'' +
                '}';
    }
}
