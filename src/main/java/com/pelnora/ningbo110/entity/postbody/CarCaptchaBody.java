/*
 * Mutable holder of a plate number, car type and an sid string.
 */
package com.pelnora.ningbo110.entity.postbody;

public class CarCaptchaBody {
    public String plateNo;
    public String carType;
    public String sid;
}
