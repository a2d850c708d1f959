package com.pelnora.ningbo110.model;

/**
 * Plain holder that is not Serializable, unlike most models here.
 */
public class CarMyAttest {

    public int status; //审核状态 0待审核 1审核通过 2审核拒绝
    public String car_no;
    public String vio_id; // 车辆标识，如果有值，则提交的时候优先使用
    public String engine_no;
    public String remark; // 不为空表示审核被拒绝
}
