package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityGuardAddrBinding;
import com.pelnora.ningbo110.viewmodel.GuardAddrViewModel;

/**
 * Picks the start (extra "trip_start" true) or the end of a guarded trip.
 */
@LayoutId(R.layout.activity_guard_addr)
public final class GuardAddrActivity extends BindingActivity<GuardAddrViewModel, ActivityGuardAddrBinding> {

    @Override
    public GuardAddrViewModel createViewModel() {
        return new GuardAddrViewModel(this, getIntent().getBooleanExtra("trip_start", false));
    }
}
