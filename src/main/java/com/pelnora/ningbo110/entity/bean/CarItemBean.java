/*
 * A row for a local vehicle lookup result: plate, type, address, owner contact and violation flag.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 本地车辆查询bean
 *
 */
public class CarItemBean {
    public String plateNo;
    public int hasViolation; // 0表示没有违章 1表示有违章
    public String carType;
    public String address;
    public String ownerPhone; // 车主联系方式
    public String inspectionDateEndStr; // 检验时间
}
