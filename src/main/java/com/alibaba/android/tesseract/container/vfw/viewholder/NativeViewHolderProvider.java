/*
 * Maps component type strings to integer view types for a list adapter and builds native view
 * holders for them. register gives each new type the next integer, starting at 0, and
 * getItemViewType looks it up by a component's type. createViewHolder turns the integer back into
 * a type and asks that type's registered creator for an AbsViewHolder, and bindData forwards the
 * component to it. Unknown types get -1 and a zero-height placeholder view.
 */
package com.alibaba.android.tesseract.container.vfw.viewholder;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.tesseract.container.vfw.core.ViewEngine;
import com.alibaba.android.tesseract.container.vfw.util.ViewUtil;
import com.alibaba.android.tesseract.sdk.common.model.IDMComponent;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理原生渲染的业务类
 */
public class NativeViewHolderProvider implements IViewHolderProvider {
    private int mViewTypeCount = 0;
    private Map<String, Pair<IViewHolderCreator, Integer>> mType2ViewType = new HashMap<>();
    private Map<Integer, String> mViewType2Type = new HashMap<>();

    private ViewEngine mEngine;

    public NativeViewHolderProvider(ViewEngine engine) {
        mEngine = engine;
    }

    public void register(String type, IViewHolderCreator creator) {
        int viewType;
        if (!mType2ViewType.containsKey(type)) {
            // Re-registering a type keeps both its original view type and its first creator. For
            // example, registering "a", then "b", then "a" again gives 0 and 1, and "a" stays 0.
            viewType = mViewTypeCount++;
            mType2ViewType.put(type, new Pair<>(creator, viewType));
        } else {
            viewType = mType2ViewType.get(type).second;
        }
        mViewType2Type.put(viewType, type);
    }

    @Override
    public int getItemViewType(IDMComponent component) {
        if (mType2ViewType.containsKey(component.getType())) {
            return mType2ViewType.get(component.getType()).second;
        } else {
            // -1 is never assigned by register, so createViewHolder finds no type for it and falls
            // back to the placeholder.
            return -1;
        }
    }

    @Override
    public RecyclerViewHolder createViewHolder(ViewGroup parent, int viewType) {
        String type = mViewType2Type.get(viewType);
        return createViewHolderInternal(parent, type);
    }

    private RecyclerViewHolder createViewHolderInternal(ViewGroup parent, String tag) {
        // Placeholder holders carry no inner view holder, and bindData checks for this, so binding
        // them does nothing.
        if (tag == null) {
            //创建空view，在找不到ViewHolder的时候返回一个空的
            View view = ViewUtil.createZeroHeightView(mEngine.getContext());
            RecyclerViewHolder realHolder = new RecyclerViewHolder(view, null);
            return realHolder;
        }
        IViewHolderCreator creator = mType2ViewType.get(tag).first;
        AbsViewHolder nativeViewHolder = creator.create(mEngine);
        nativeViewHolder.createView(parent);
        View rootView = nativeViewHolder.getRootView();
        RecyclerViewHolder realHolder = new RecyclerViewHolder(rootView, nativeViewHolder);
        return realHolder;
    }

    @Override
    public void bindData(RecyclerViewHolder viewHolder, IDMComponent component) {
        AbsViewHolder nativeViewHolder = viewHolder.getInnerViewHolder();
        if (nativeViewHolder != null) {
            nativeViewHolder.bindData(component);
        }
    }

    @Override
    public void destroy() {

    }
}
