/*
 * Adds a list of title and URL pairs to the fields inherited from FeedBaseBean.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

public class TopNewsBean extends FeedBaseBean{

    public List<Item> top_news;

    public static class Item {
        public String title;
        public String visit_url; // 详情页面地址
    }
}
