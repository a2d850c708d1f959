/*
 * Result of binding a vehicle: plate, engine number, status code and an explanatory remark.
 */
package com.pelnora.ningbo110.entity.bean;

public class BindCarInfoBean {
    public String car_no;
    public String engine_no;
    public String remark ; // 绑定车辆结果说明
    public String vio_id;
    public int status ;  // 用户车辆绑定状态 0:已通过，无需审核， 2:绑定成功，待审核
}
