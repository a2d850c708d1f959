/*
 * A feed item that wraps the list of banners shown together.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 返回的bannerbean实体
 */
public class BannerInfoBean extends FeedBaseBean {
    public List<BannerBaseBean> banners;
}
