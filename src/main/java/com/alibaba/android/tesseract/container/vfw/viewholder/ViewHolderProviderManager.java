package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.util.Pair;
import android.view.ViewGroup;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.event.ComponentLifecycleCallback;
import com.alibaba.android.tesseract.container.vfw.util.ViewUtil;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands each component to the provider of its container type. A provider's own view types are
 * numbered into one range for the RecyclerView; a component no provider renders gets an empty
 * view. The engine's lifecycle callback hears of each view made and each bind.
 */
public class ViewHolderProviderManager {
    private final ViewEngine mEngine;
    private final Map<String, IViewHolderProvider> mProviders = new HashMap<>();
    private final List<Pair<IViewHolderProvider, Integer>> mViewTypes = new ArrayList<>();

    public ViewHolderProviderManager(ViewEngine engine) {
        mEngine = engine;
    }

    public void addProvider(String containerType, IViewHolderProvider provider) {
        mProviders.put(containerType, provider);
    }

    public int getItemViewType(IDMComponent component) {
        IViewHolderProvider provider = mProviders.get(component.getContainerType());
        if (provider == null) {
            return -1;
        }
        int viewType = provider.getItemViewType(component);
        if (viewType < 0) {
            return -1;
        }
        Pair<IViewHolderProvider, Integer> key = new Pair<>(provider, viewType);
        int index = mViewTypes.indexOf(key);
        if (index < 0) {
            mViewTypes.add(key);
            index = mViewTypes.size() - 1;
        }
        return index;
    }

    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder;
        if (viewType < 0 || viewType >= mViewTypes.size()) {
            holder = new RecyclerViewHolder(ViewUtil.createZeroHeightView(mEngine.getContext()));
        } else {
            Pair<IViewHolderProvider, Integer> type = mViewTypes.get(viewType);
            holder = type.first.createViewHolder(parent, type.second);
        }
        ComponentLifecycleCallback callback = mEngine.getComponentLifecycleCallback();
        if (callback != null) {
            callback.onCreateViewHolder(parent, viewType, holder.getComponentDataMap());
        }
        return holder;
    }

    public void bindData(RecyclerViewHolder viewHolder, IDMComponent component) {
        IViewHolderProvider provider = mProviders.get(component.getContainerType());
        if (provider == null) {
            return;
        }
        provider.bindData(viewHolder, component);
        ComponentLifecycleCallback callback = mEngine.getComponentLifecycleCallback();
        if (callback != null) {
            callback.onBindData(viewHolder, component, viewHolder.getComponentDataMap());
        }
    }

    public void destroy() {
        for (IViewHolderProvider provider : mProviders.values()) {
            provider.destroy();
        }
        mProviders.clear();
        mViewTypes.clear();
    }
}
