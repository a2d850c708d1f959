/*
 * Declares the holder for one license detail row, binding a LicenseDetailBean.Item through a
 * generated binding and a LicenseDetailItemViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLicenseDetailItemBinding;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.viewmodel.LicenseDetailItemViewModel;

import app.adapter.BindingViewHolder;

/**
 * The class adds nothing beyond its base; the layout comes from the annotation and the behaviour
 * from LicenseDetailItemViewModel.
 */
@LayoutId(R.layout.viewholder_license_detail_item)
public class LicenseItemViewHolder extends BindingViewHolder<LicenseDetailItemViewModel,
        ViewholderLicenseDetailItemBinding, LicenseDetailBean.Item> {
    public LicenseItemViewHolder(View itemView) {
        super(itemView);
    }
}
