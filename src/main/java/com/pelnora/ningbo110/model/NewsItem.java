/*
 * Serializable holder for one news entry: its numeric id, time, title, keywords, cover image URL
 * and summary text. It also keeps the follow-up and like counts and a 0/1 flag telling whether the
 * current user has liked it. toString prints every field for logging.
 */
package com.pelnora.ningbo110.model;

import java.io.Serializable;

public class NewsItem implements Serializable {

    public int news_id;

    /**
     * 创建时间
     */

    public String time;

    /**
     * 新闻名称
     */

    public String title;

    /**
     * 关键字
     */

    public String keywords;

    /**
     * 新闻封面的url
     */

    public String summary_image;

    /**
     * 摘要
     */

    public String content;

    /**
     * 跟帖数量
     */

    public int follow_num;

    /**
     * 是否已点赞 0：否，1：是（即值为1表示该用户已经给对应的新闻添加了点赞）
     */

    public int liked;

    /**
     * 点赞数量
     */

    public int like_num;

    @Override
    public String toString() {
        return "NewsItem{" + "news_id=" + news_id + ", time='" + time + '\'' + ", title='" + title + '\'' + ", " + "keywords='" + keywords + '\'' + ", summary_image='" + summary_image + '\'' + ", content='" + content + '\'' + ", follow_num=" + follow_num + ", liked=" + liked + ", like_num=" + like_num + '}';
    }
}
