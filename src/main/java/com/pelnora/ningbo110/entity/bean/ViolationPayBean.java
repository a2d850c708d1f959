/*
 * Holds two plain strings, alipayApp and alipayWap, with no methods; either is null until
 * assigned.
 */
package com.pelnora.ningbo110.entity.bean;

public class ViolationPayBean {
    public String alipayApp;
    public String alipayWap;
}
