/*
 * Per-city plate rules: the prefix and required input lengths. conditionLength defaults to 0 and
 * isQueryable defaults to true.
 */
package com.pelnora.ningbo110.entity.bean;

public class CarCityBean {
    public String cityName;
    public String platePrefix;
    public Integer conditionLength = 0;
    public Integer vinLength; // 车架号长度，0表示无需填写车架号
    public Integer engineNoLength; // 发动机长度，0表示无需填写发动机
    public Boolean isQueryable = true;
}
