/*
 * Keeps a container of sticky item views in step with the component list that a subclass supplies
 * through getIDMComponents. rebuildView drops every child view and tracked holder, then asks the
 * provider for a view type and a new holder for each component, adds the holder's view, sets its
 * visibility and binds the data. refreshView reuses those holders by position and only rebinds and
 * resets visibility, so it relies on an earlier rebuildView with a list of matching length.
 * showStickyView and hideStickyView toggle the container itself, and only once holders exist.
 */
package com.alibaba.android.tesseract.container.vfw.viewmanager;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.tesseract.container.vfw.viewholder.RecyclerViewHolder;
import com.alibaba.android.tesseract.container.vfw.viewholder.ViewHolderProviderManager;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 到顶元素的VIew初始化以及刷新
 */
public abstract class StickyViewManager {

    private static final String TAG = "StickyViewManager";
    /**
     * 渲染到顶布局的容器
     */
    private final ViewGroup layout;

    private final ViewHolderProviderManager vhProvider;

    //到顶View 为Layout[View1,View2]
    private List<RecyclerViewHolder> viewHolders = new ArrayList<>();

    public StickyViewManager(ViewGroup layout, ViewHolderProviderManager vhProvider) {
        this.layout = layout;
        this.vhProvider = vhProvider;
    }

    /**
     * 全量刷新
     */
    public void rebuildView() {
        if (layout == null) {
            return;
        }
        //原有 IDMComponent.view[view1,view2] -> 新 IDMComponent.view[view2,view3]
        int childCount = layout.getChildCount();
        // Views and holders are both discarded so that a new list, for example [view2, view3]
        // replacing [view1, view2], starts from an empty container.
        if (childCount > 0) {
            layout.removeAllViews();
        }
        if (viewHolders.size() > 0) {
            viewHolders.clear();
        }
        List<IDMComponent> headerList = this.getIDMComponents();

        if (headerList != null && !headerList.isEmpty()) {
            for (IDMComponent component : headerList) {
                int itemViewType = vhProvider.getItemViewType(component);
                RecyclerViewHolder holder = vhProvider.createViewHolder(layout, itemViewType);

                View itemView = holder.itemView;
                // A holder without an itemView is still bound below but is neither added to the
                // layout nor tracked.
                if (itemView != null) {
                    layout.addView(itemView);
                    viewHolders.add(holder);

                    int status = component.getStatus();
                    // A component status of 0 hides its item, and any other value shows it.
                    if (status == 0) {
                        itemView.setVisibility(View.GONE);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                    }
                }

                vhProvider.bindData(holder, component);
            }
        }
    }

    /**
     * 展示当前到顶的组件
     */
    public void showStickyView() {

        // Does nothing until rebuildView has tracked at least one holder, so an empty container is
        // never made visible.
        if (layout == null || viewHolders.isEmpty() || layout.getVisibility() == View.VISIBLE) {
            return;
        }
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏当前到顶的View
     */
    public void hideStickyView() {

        if (layout == null || viewHolders.isEmpty() || layout.getVisibility() == View.GONE) {
            return;
        }

        layout.setVisibility(View.GONE);
    }

    /**
     * headerList must be non-null, and viewHolders must have at least as many entries, or get
     * throws; for example, after a rebuild with [A, B], a refresh with [A', B'] binds A' to the
     * first holder and B' to the second.
     */
    public void refreshView() {
        List<IDMComponent> headerList = this.getIDMComponents();
        for (int position = 0; position < headerList.size(); position++) {
            RecyclerViewHolder holder = viewHolders.get(position);
            IDMComponent component = headerList.get(position);
            vhProvider.bindData(holder, component);

            int status = component.getStatus();
            if (status == 0) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * rebuildView accepts null or empty here and leaves the container empty; refreshView does not.
     */
    protected abstract List<IDMComponent> getIDMComponents();
}
