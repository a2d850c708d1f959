/*
 * One vehicle with its violation totals and violation list. isOwner and isQueryable are boxed
 * Booleans, so unboxing them without a null check throws when they are absent.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class CarBean{
    public String plateNo;
    public int id;
    public int totalUntreated;
    public int renewStatus;
    public String renewTime;
    public String totalMoneyStr;
    public String totalPointStr;
    public Boolean isOwner; // 是否是车主
    public Boolean isQueryable; // 当前车辆的查询权限， true表示不支持查询
    public List<CarRecordBean> violations;
    public String carType; // 小型汽车9, 小型新能源车99, 摩托车16, 低速摩托车10
    public String carStatus;

}
