package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.view.ViewGroup;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

/** Makes and binds the views of one kind of component (a container type). */
public interface IViewHolderProvider {
    int getItemViewType(IDMComponent component);

    RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindData(RecyclerViewHolder viewHolder, IDMComponent component);

    void destroy();
}
