/*
 * Declares the header holder for the lost children notify list, binding the view model's own
 * HeaderData type rather than an entity bean.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenNotifyHeaderBinding;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyHeaderViewModel;

import app.adapter.BindingViewHolder;

/**
 * Because the item type is nested in LostChildrenNotifyHeaderViewModel, that view model defines
 * both the header data and how it is shown.
 */
@LayoutId(R.layout.viewholder_lost_children_notify_header)
public class LostChildrenNotifyHeaderViewHolder extends BindingViewHolder<LostChildrenNotifyHeaderViewModel,
        ViewholderLostChildrenNotifyHeaderBinding, LostChildrenNotifyHeaderViewModel.HeaderData> {
    public LostChildrenNotifyHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
