/*
 * Pairs a link url with an image url and holds nothing else.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 带有web_url 的bean
 */
public class BaseUrlBean {
    public String url;
    public String image_url;
}
