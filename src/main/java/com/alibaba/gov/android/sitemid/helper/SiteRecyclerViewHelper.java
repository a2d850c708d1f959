/*
 * Lazily creates and caches one RecyclerView and one SiteAdapter per string key, so each site
 * level can reuse its list. The two maps are independent: getting a RecyclerView does not attach
 * an adapter, and the caller pairs a view with its adapter by using the same key.
 */
package com.alibaba.gov.android.sitemid.helper;

import android.content.Context;
import android.util.ArrayMap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.gov.android.sitemid.adapter.SiteAdapter;

import java.util.Map;

public class SiteRecyclerViewHelper {
    /**
     * Used only to build new RecyclerViews and their layout managers.
     */
    private Context mContext;
    private Map<String, SiteAdapter> mAdapterMap;
    private Map<String, RecyclerView> mRecyclerViewMap;

    public SiteRecyclerViewHelper(Context context) {
        this.mContext = context;
        mAdapterMap = new ArrayMap<>();
        mRecyclerViewMap = new ArrayMap<>();
    }

    @NonNull
    public RecyclerView getRecyclerView(String key) {
        // The first request for a key builds a vertical list that fills the parent's width and
        // wraps its content in height; later calls return that same view.
        if (!mRecyclerViewMap.containsKey(key)) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            RecyclerView.LayoutParams layoutParams
                    = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setLayoutParams(layoutParams);
            mRecyclerViewMap.put(key, recyclerView);
        }
        return mRecyclerViewMap.get(key);
    }

    @NonNull
    public SiteAdapter getAdapter(String key) {
        // The same key always returns the same adapter instance, so data set on it earlier stays.
        if (!mAdapterMap.containsKey(key)) {
            mAdapterMap.put(key, new SiteAdapter());
        }
        return mAdapterMap.get(key);
    }
}
