/*
 * An article shown with one big picture, which reports list item type 5 to the adapter.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *  一个大图，标题
 */
public class DiscoverBigPicBean extends DiscoverBaseBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 5;
    }
}
