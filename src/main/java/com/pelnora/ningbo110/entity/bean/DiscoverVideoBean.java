/*
 * A video article that adds its URL and a duration string. It reports list item type 4, which is
 * distinct from types 1, 3 and 5.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 视频类型的实体
 */
public class DiscoverVideoBean extends DiscoverBaseBean implements MultiItemEntity {
    public String video_url;
    public String video_duration;


    @Override
    public int getItemType() {
        return 4;
    }
}
