/*
 * Serializable page of news: a page number plus its NewsItem list, each printed through its own
 * toString.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsListData implements Serializable {

    /**
     * page : 0
     */
    public int page;

    public ArrayList<NewsItem> news_list;

    @Override
    public String toString() {
        return "NewsListData{" + "page=" + page + ", news_list=" + news_list + '}';
    }
}
