/*
 * Plain holder of seven public string fields with no methods or checks; each stays null until
 * something assigns it.
 */
package com.pelnora.ningbo110.entity.bean;

public class VisaAddrBean {

    public String areaCode;
    public String bookAddress;
    public String bookJddtName;
    public String bookRefertel;
    public String bookTimeAm;
    public String bookWeek;
    public String bookTimePm;
}
