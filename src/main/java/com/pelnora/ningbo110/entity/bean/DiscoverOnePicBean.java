/*
 * An article with one picture, a title and text, which reports list item type 1.
 */
package com.pelnora.ningbo110.entity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 *  一张图，标题，文章
 */
public class DiscoverOnePicBean extends DiscoverBaseBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
