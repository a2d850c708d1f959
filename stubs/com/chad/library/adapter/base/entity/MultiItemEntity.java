// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: a row that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
