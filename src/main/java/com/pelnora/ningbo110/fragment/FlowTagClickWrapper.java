/*
 * Adapts a Kotlin three-argument function to TagFlowLayout's tag-click listener, forwarding the
 * view, position and layout and unboxing the function's result as the click-handled flag.
 */
package com.pelnora.ningbo110.fragment;

import android.view.View;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import kotlin.jvm.functions.Function3;

final class FlowTagClickWrapper implements TagFlowLayout.OnTagClickListener {

    private final Function3 listener;

    FlowTagClickWrapper(Function3 listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onTagClick(View view, int i, FlowLayout flowLayout) {
        return (Boolean) listener.invoke(view, i, flowLayout);
    }

}
