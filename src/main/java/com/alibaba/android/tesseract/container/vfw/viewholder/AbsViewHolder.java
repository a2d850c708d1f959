/*
 * Base class for native item views. createView stores whatever onCreateView returns as the root
 * view, so getRootView is meaningful only after createView. bindData forwards each component to
 * onBindData, and subclasses supply both steps.
 */
package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

public abstract class AbsViewHolder {
    protected ViewEngine                        mEngine;
    protected View mRootView;
    protected IDMComponent mComponent;

    public AbsViewHolder(ViewEngine engine) {
        mEngine = engine;
    }

    public final View createView(@Nullable ViewGroup parent) {
        mRootView = onCreateView(parent);
        return mRootView;
    }

    public final void bindData(IDMComponent component) {
        onBindData(component);
    }

    public final View getRootView() {
        return mRootView;
    }

    protected abstract void onBindData(@NonNull IDMComponent component);

    protected abstract View onCreateView(@Nullable ViewGroup parent);

}
