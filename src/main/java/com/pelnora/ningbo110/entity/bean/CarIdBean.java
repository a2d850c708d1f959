/*
 * Adds a vehicle id and a phone number to what SidBean carries.
 */
package com.pelnora.ningbo110.entity.bean;

import com.pelnora.ningbo110.entity.bean.common.SidBean;

/**
 * 授权完成后返回的车辆id的bean
 *
 */
public class CarIdBean extends SidBean{
    public int carId;
    public String phone;
}
