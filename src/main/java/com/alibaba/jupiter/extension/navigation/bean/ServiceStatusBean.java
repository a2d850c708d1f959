package com.alibaba.jupiter.extension.navigation.bean;

/**
 * A portal service's subscription state: count 0 not subscribed, 1 subscribed, 2 not a service
 * one subscribes to.
 */
public class ServiceStatusBean {
    private int count;
    private String serviceId;
    private String serviceImg;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceImg() {
        return serviceImg;
    }

    public void setServiceImg(String serviceImg) {
        this.serviceImg = serviceImg;
    }
}
