/*
 * Wraps a RecyclerView item view for the container, carrying an optional inner AbsViewHolder, a
 * downgrade flag and a modification counter that callers read and set. It also owns one reusable
 * map, which rebindComponentDataMap refills with the bound component and this holder, and which
 * getComponentDataMap hands back as is.
 */
package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private AbsViewHolder mInnerHolder;

    /**
     * Holds -1 until setModifiedCount is first called.
     */
    private int mModifiedCount = -1;

    /**
     * One map instance for the holder's whole life, so every caller that kept a reference sees
     * each rebind's contents.
     */
    private Map<String, Object> dataMap = new HashMap<>();

    private boolean mShouldDowngrade;

    public RecyclerViewHolder(View itemView) {
        this(itemView, null);
    }

    public RecyclerViewHolder(View itemView, AbsViewHolder viewHolder) {
        super(itemView);
        mInnerHolder = viewHolder;
    }

    public void setInnerHolder(AbsViewHolder viewHolder) {
        mInnerHolder = viewHolder;
    }

    public boolean getDowngradeState() {
        return mShouldDowngrade;
    }

    public void setDowngradeState(boolean shouldDowngrade) {
        mShouldDowngrade = shouldDowngrade;
    }

    public AbsViewHolder getInnerViewHolder() {
        return mInnerHolder;
    }

    public int getModifiedCount() {
        return mModifiedCount;
    }

    public void setModifiedCount(int modifiedCount) {
        this.mModifiedCount = modifiedCount;
    }

    public View getRootView() {
        return itemView;
    }

    public Map<String, Object> rebindComponentDataMap(IDMComponent component) {
        // Clearing first means keys put by anyone after an earlier bind do not carry over into the
        // new binding.
        dataMap.clear();
        dataMap.put("DinamicXComponent", component);
        dataMap.put("triggerViewHolder", this);
        return dataMap;
    }

    public Map<String, Object> getComponentDataMap() {
        return dataMap;
    }
}
