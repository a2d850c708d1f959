/*
 * Declares the list holder for one immigration progress row, binding an
 * ImmigrationProgressBean.Info entry to its layout through a generated binding and an
 * ImmigrationProcessItemViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationProgressItemBinding;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessItemViewModel;

import app.adapter.BindingViewHolder;

/**
 * Holds no logic of its own; the annotation chooses the row layout, and the three type arguments
 * fix which view model, binding and item type the base class uses.
 */
@LayoutId(R.layout.viewholder_immigration_progress_item)
public class ImmigrationProgressItemViewHolder extends BindingViewHolder<ImmigrationProcessItemViewModel,
        ViewholderImmigrationProgressItemBinding, ImmigrationProgressBean.Info> {
    public ImmigrationProgressItemViewHolder(View itemView) {
        super(itemView);
    }
}
