package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityViolationAddcarBinding;
import com.pelnora.ningbo110.viewmodel.ViolationAddCarViewModel;

/**
 * Adds a car to the violation query; extra "owner" tells whether it is the user's own car (the
 * default when the caller says nothing).
 */
@LayoutId(R.layout.activity_violation_addcar)
public final class ViolationAddCarActivity extends BindingActivity<ViolationAddCarViewModel, ActivityViolationAddcarBinding> {

    @Override
    public ViolationAddCarViewModel createViewModel() {
        return new ViolationAddCarViewModel(this, getIntent().getBooleanExtra("owner", true));
    }
}
