/*
 * Two boxed flags for a user's car-query standing, and either one may be null.
 */
package com.pelnora.ningbo110.entity.bean;

public class CarStatusBean {
    public Boolean  isUserLock; // 用户是否被拉黑，true被拉黑（不允许申请新的车辆查询）
    public Boolean  isAppealed; // 用户已申诉，true表示正在申诉或者已经申诉过（再申诉需要将详细信息写到申诉备注）

}
