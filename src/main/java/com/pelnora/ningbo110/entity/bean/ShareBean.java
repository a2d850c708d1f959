/*
 * Holds the title, description, icon and URL strings used for one share.
 */
package com.pelnora.ningbo110.entity.bean;

/**
 * 分享信息
 */

public class ShareBean {
    public String title;
    public String share_desc;
    public String share_icon;
    public String url;
}
