/*
 * Two plain address strings, home and company, with no logic.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * description : 卫士设置家和公司地址
 */

public class GuardSetAddrBean {

    public String home;
    public String company;
}
