/*
 * Declares the header holder for the license detail list, which binds a LicenseDetailBean.Info to
 * its layout through a generated binding and a LicenseDetailHeaderViewModel.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ViewholderLicenseDetailHeaderBinding;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.viewmodel.LicenseDetailHeaderViewModel;

import app.adapter.BindingViewHolder;

/**
 * The type arguments must agree with the layout named here, since the base class pairs this
 * binding class with the view model and item type given.
 */
@LayoutId(R.layout.viewholder_license_detail_header)
public class LicenseDetailHeaderViewHolder extends BindingViewHolder<LicenseDetailHeaderViewModel,
        ViewholderLicenseDetailHeaderBinding, LicenseDetailBean.Info> {
    public LicenseDetailHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
