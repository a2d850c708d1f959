/*
 * A dynamic-code reply. Here result and ctidStatus are ints, unlike the string status fields in
 * CtidInfoBean.
 */
package com.pelnora.ningbo110.entity.bean;

public class CtidCodeBean {
    public String ctidInfo; // 当前的Ctid号
    public String ctidIndex; // 分证下标
    public String ctidName; // 名称是
    public int result; // 2 表示用户不在广播中，退出当前采集。4表示当前用户在广播中，停留在当前界面，返回当前动态碼
    public int ctidStatus; // 2表示编码异常，4表示编码正常
}
