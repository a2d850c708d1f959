/*
 * Declares the holder for one lost children notification, binding a LostChildrenItemBean through a
 * generated binding and a LostChildrenNotifyItemViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenNotifyItemBinding;
import com.pelnora.ningbo110.entity.bean.LostChildrenItemBean;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyItemViewModel;

import app.adapter.BindingViewHolder;

/**
 * All binding is inherited; the layout comes from the annotation and the behaviour from the view
 * model named in the type arguments.
 */
@LayoutId(R.layout.viewholder_lost_children_notify_item)
public class LostChildrenNotifyItemViewHolder extends BindingViewHolder<LostChildrenNotifyItemViewModel,
        ViewholderLostChildrenNotifyItemBinding, LostChildrenItemBean> {
    public LostChildrenNotifyItemViewHolder(View itemView) {
        super(itemView);
    }
}
