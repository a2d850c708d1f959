/*
 * Holds one page of items together with the page number.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.List;

/**
 * 资讯Bean
 */

public class NewsListBean {

    public List<Item> news_list;
    public int page;

    /**
     * Item is an inner, non-static class, so creating one directly needs an enclosing NewsListBean
     * instance.
     */
    public class Item {

        public String keywords;
        public int news_id;
        public String time;
        public String title;
        public String content;
        public String summary_image;
        public int liked;
        public int like_num;
        public int follow_num;
    }

}
