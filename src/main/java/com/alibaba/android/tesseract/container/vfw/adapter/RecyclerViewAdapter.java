package com.alibaba.android.tesseract.container.vfw.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.viewholder.RecyclerViewHolder;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.Collections;
import java.util.List;

/**
 * The body of the page: one row per body component of the engine's data source.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final ViewEngine mEngine;

    public RecyclerViewAdapter(ViewEngine engine) {
        mEngine = engine;
    }

    private List<IDMComponent> body() {
        return mEngine.getDataSource() == null ? Collections.<IDMComponent>emptyList() : mEngine.getDataSource().getBodyList();
    }

    @Override
    public int getItemViewType(int position) {
        return mEngine.getViewHolderProviderManager().getItemViewType(body().get(position));
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mEngine.getViewHolderProviderManager().createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        IDMComponent component = body().get(position);
        mEngine.getViewHolderProviderManager().bindData(holder, component);
        holder.itemView.setVisibility(component.getStatus() == IDMComponent.STATUS_HIDDEN ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return body().size();
    }
}
