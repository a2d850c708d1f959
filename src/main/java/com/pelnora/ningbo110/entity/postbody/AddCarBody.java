/*
 * Mutable request holder with three public string fields: plate number, car type and captcha.
 */
package com.pelnora.ningbo110.entity.postbody;

public class AddCarBody {
    public String plateNo;
    public String carType;
    public String captcha;
}
