package com.alibaba.android.tesseract.container.vfw.event;

import android.view.ViewGroup;

import com.alibaba.android.tesseract.container.vfw.viewholder.RecyclerViewHolder;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.Map;

/**
 * Told when the engine makes a component's view and when it binds a component's data to it.
 */
public interface ComponentLifecycleCallback {
    void onCreateViewHolder(ViewGroup parent, int viewType, Map<String, Object> customParams);

    void onBindData(RecyclerViewHolder viewHolder, IDMComponent component, Map<String, Object> customParams);
}
