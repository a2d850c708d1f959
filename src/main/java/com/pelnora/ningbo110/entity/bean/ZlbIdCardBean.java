/*
 * Holds one public string, idcard, with no checks; it is null until assigned.
 */
package com.pelnora.ningbo110.entity.bean;

public class ZlbIdCardBean {
    public String idcard;
}
