/*
 * Opens a license management screen whose add button starts QueryPointActivity, so that license
 * points can be added through the query screen.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.common.activity.BindingActivity;
import com.common.activity.TActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityLicenseManagerBinding;
import com.pelnora.ningbo110.viewmodel.LicenseManagerViewModel;

import app.databinding.ResourceIds;

@LayoutId(R.layout.activity_license_manager)
public final class LicenseManagerActivity extends BindingActivity<LicenseManagerViewModel, ActivityLicenseManagerBinding> {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageButton) findViewById(ResourceIds.ADD_LICENSE_BUTTON)).setOnClickListener(view -> addLicense());
    }

    /**
     * Kept public so it can be called from outside onCreate's click handler, and it starts the
     * query screen through TActivity.start. Each tap starts it again.
     */
    public final void addLicense() {
        TActivity.start(this, QueryPointActivity.class);
    }
}
