package com.pelnora.ningbo110.entity.bean;

/**
 * banner数据实体父类
 */
public class BannerBaseBean {
    /**
     * BannerUrlBean and BannerWeatherBean add their own fields on top of these.
     */
    public String url;
    public String title;
    public String share_desc; // 分享内容
    public String share_icon; // 分享event_image
    public String image_url;
    public int banner_type; // 0为url， 1为智能banner
}
