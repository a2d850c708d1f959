/*
 * Declares the list holder for the immigration progress header, which binds an
 * ImmigrationProgressBean to its layout through a generated binding and an
 * ImmigrationProcessHeaderViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderImmigrationProgressHeaderBinding;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessHeaderViewModel;

import app.adapter.BindingViewHolder;

/**
 * All behaviour is inherited from BindingViewHolder; the annotation picks the layout and the type
 * arguments pick the view model, the binding class and the bound item type.
 */
@LayoutId(R.layout.viewholder_immigration_progress_header)
public class ImmigrationProgressHeaderViewHolder extends BindingViewHolder<ImmigrationProcessHeaderViewModel,
        ViewholderImmigrationProgressHeaderBinding, ImmigrationProgressBean> {
    public ImmigrationProgressHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
