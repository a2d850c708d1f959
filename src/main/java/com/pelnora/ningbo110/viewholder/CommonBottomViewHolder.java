/*
 * Holds a row whose content comes only from its layout: @LayoutId supplies
 * viewholder_common_bottom, and the class overrides no bindView, so it writes nothing per item.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

@LayoutId(R.layout.viewholder_common_bottom)
public final class CommonBottomViewHolder extends BaseHolder<Object>{

    public CommonBottomViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }
}
