/*
 * Base list entry holding a news_type code and a district_title, exposed to a multi-item list
 * adapter through MultiItemEntity.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedBaseBean implements MultiItemEntity {

    public int news_type;
    public String district_title;


    /**
     * Returns 0 whatever news_type holds.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String toString() {
        return "FeedBaseBean{" +
                "news_type=" + news_type +
                ", district_title=" + district_title +
                '}';
    }
}
