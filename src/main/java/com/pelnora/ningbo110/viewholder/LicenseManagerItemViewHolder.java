/*
 * Declares the holder for one row of the license manager list, binding a LicenseListBean.Item
 * through a generated binding and a LicenseManagerItemViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLicenseManagerItemBinding;
import com.pelnora.ningbo110.entity.bean.LicenseListBean;
import com.pelnora.ningbo110.viewmodel.LicenseManagerItemViewModel;

import app.adapter.BindingViewHolder;

/**
 * The layout is chosen by the annotation, and the view model, binding and item type by the type
 * arguments given to BindingViewHolder.
 */
@LayoutId(R.layout.viewholder_license_manager_item)
public class LicenseManagerItemViewHolder extends BindingViewHolder<LicenseManagerItemViewModel,
        ViewholderLicenseManagerItemBinding, LicenseListBean.Item> {
    public LicenseManagerItemViewHolder(View itemView) {
        super(itemView);
    }
}
