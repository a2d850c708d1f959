/*
 * An article with three small pictures and a title, which reports list item type 3.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 三张小图 ，标题
 */
public class DiscoverThreePicBean extends DiscoverBaseBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
