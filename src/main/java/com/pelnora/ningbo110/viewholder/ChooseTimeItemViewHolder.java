/*
 * Binds one entry of the time slot list by copying ChooseTimeBean.time into its text view; the
 * holder itself sets no click handler.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.common.ChooseTimeBean;

import app.adapter.BaseHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * 选择时间段
 */
@LayoutId(R.layout.viewholder_choosetime_item)
public final class ChooseTimeItemViewHolder extends BaseHolder<ChooseTimeBean>{

    public ChooseTimeItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, "itemView");
    }

    @Override
    protected void bindView(ChooseTimeBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        TextView textView = (TextView) itemView.findViewById(R.id.item_tv_choose_time);
        Intrinsics.checkExpressionValueIsNotNull(textView, "itemView.item_tv_choose_time");
        // The text is replaced on every bind, so a recycled row never keeps the slot it showed
        // before.
        textView.setText(data.time);
    }
}
