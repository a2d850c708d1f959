/*
 * Card with a link url and an image_url on top of BaseCardBean.
 */
package com.pelnora.ningbo110.entity.bean;

public class ImageCardBean extends BaseCardBean {

    public String url;
    public String image_url;

}
