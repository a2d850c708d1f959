/*
 * Shared fields for discover-feed articles, which subclasses extend with list item types or extra
 * data.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 文章的基类
 */
public class DiscoverBaseBean extends FeedBaseBean {
    public int is_ads;
    public int webview_theme; // 0: 白色主题，1:blue
    public String title;
    public String publish_time;
    public String visit_count;
    public List<String> cover;
    public String visit_url;

    /**
     * True only when is_ads equals 1. A value of 0, or any other value, means a regular item.
     */
    public boolean isAd() {
        return is_ads == 1;
    }

    /**
     * Prints only the fields declared here, not those inherited from FeedBaseBean.
     */
    @Override
    public String toString() {
        return "DiscoverBaseBean{" +
                "is_ads=" + is_ads +
                ", webview_theme=" + webview_theme +
                ", title='" + title + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", visit_count='" + visit_count + '\'' +
                ", cover=" + cover +
                ", visit_url='" + visit_url + '\'' +
                '}';
    }
}
