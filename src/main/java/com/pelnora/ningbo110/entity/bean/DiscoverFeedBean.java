/*
 * One page of discover items. beans starts as an empty ArrayList, so it stays non-null unless
 * something assigns null to it.
 */
package com.pelnora.ningbo110.entity.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的 DiscoverBaseBean 的base bean，包括了最后一个文章的id
 */
public class DiscoverFeedBean{
    public List<FeedBaseBean> beans = new ArrayList<>();
    public String last_id;

    @Override
    public String toString() {
        return "DiscoverFeedBean{" +
                "beans=" + beans +
                ", last_id='" + last_id + '\'' +
                '}';
    }
}
