package com.pelnora.ningbo110.entity.bean;

/**
 * banner数据实体父类; its page and share fields (url, title, share_desc, share_icon) are those of
 * ShareBean, so WebActivity opens a tapped banner as its page to share.
 */
public class BannerBaseBean extends ShareBean {
    /**
     * BannerUrlBean and BannerWeatherBean add their own fields on top of these.
     */
    public String image_url;
    public int banner_type; // 0为url， 1为智能banner
}
