/*
 * Declares the holder for one LostChildrenMyVertifyBean.Child row, which binds through a generated
 * binding and a LostChildrenMyCarmeraItemViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLostChildrenMyCarmeraItemBinding;
import com.pelnora.ningbo110.entity.bean.LostChildrenMyVertifyBean;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraItemViewModel;

import app.adapter.BindingViewHolder;

/**
 * No binding code lives here; the type arguments and the layout named by the annotation decide
 * what the base class inflates and binds.
 */
@LayoutId(R.layout.viewholder_lost_children_my_carmera_item)
public class LostChildrenMyCarmeraItemViewHolder extends BindingViewHolder<LostChildrenMyCarmeraItemViewModel,
        ViewholderLostChildrenMyCarmeraItemBinding, LostChildrenMyVertifyBean.Child> {
    public LostChildrenMyCarmeraItemViewHolder(View itemView) {
        super(itemView);
    }
}
