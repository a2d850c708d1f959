package com.pelnora.ningbo110.entity.bean;

/**
 * 订单ID
 */

public class OrderIdBean {
    //取Json里面的orderId
    public int orderId;
}
