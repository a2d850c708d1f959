/*
 * Extends BaseCardBean with a title, a target URL, an image URL, share fields and an integer
 * count.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 资讯卡片实体
 */

public class NewsCardBean extends BaseCardBean {
    public String share_icon; // 分享图标
    public String share_desc; // 介绍
    public String title;
    public String url;
    public String image_url;
    public int count;
}
