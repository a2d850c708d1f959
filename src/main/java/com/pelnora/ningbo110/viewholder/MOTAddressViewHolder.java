/*
 * Declares the holder for one MOTAddrsBean entry, bound to the address detail layout through a
 * generated binding and a MOTAddressViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderAddressDetailBinding;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;
import com.pelnora.ningbo110.viewmodel.MOTAddressViewModel;

import app.adapter.BindingViewHolder;

/**
 * The layout name does not repeat the class name, so both must change together if either is
 * renamed.
 */
@LayoutId(R.layout.viewholder_address_detail)
public class MOTAddressViewHolder extends BindingViewHolder<MOTAddressViewModel,
        ViewholderAddressDetailBinding, MOTAddrsBean> {
    public MOTAddressViewHolder(View itemView) {
        super(itemView);
    }
}
