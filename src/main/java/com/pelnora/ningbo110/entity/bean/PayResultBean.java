package com.pelnora.ningbo110.entity.bean;

public class PayResultBean {
    /**
     * The only field. It stays null until it is assigned.
     */
    public String payUrl;
}
