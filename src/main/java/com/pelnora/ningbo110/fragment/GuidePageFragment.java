/*
 * Base for pages that load data lazily: subclasses supply onLoadData and onUnloadData, and
 * lazyLoad and lazyUnload keep them paired. A load requested before an activity is attached is
 * remembered and run in onActivityCreated.
 */
package com.pelnora.ningbo110.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class GuidePageFragment extends Fragment {

    private boolean loaded = false;
    private boolean pendingLoad = false;

    public void lazyLoad() {
        if (getActivity() == null) {
            pendingLoad = true;
            return;
        }
        // Reloading unloads first, so onLoadData does not run twice without an onUnloadData
        // between.
        if (loaded) {
            lazyUnload();
        }
        loaded = true;
        onLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingLoad) {
            pendingLoad = false;
            lazyLoad();
        }
    }

    public void lazyUnload() {
        pendingLoad = false;
        if (getActivity() == null) {
            return;
        }
        loaded = false;
        onUnloadData();
    }

    @Override
    public void onDestroyView() {
        lazyUnload();
        super.onDestroyView();
    }

    protected abstract void onLoadData();

    protected abstract void onUnloadData();
}
