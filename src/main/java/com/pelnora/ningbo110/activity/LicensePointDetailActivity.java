/*
 * Shows the details of one license point. The two Companion.start overloads open it either with a
 * whole LicenseDetailBean under "license_detail_bean" or with only a query id under "id". Both set
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task comes back to the top instead of
 * stacking. While it receives events, a LicenseFreshEvent makes the view model reload by that
 * event's qid. A header button opens LicenseManagerActivity.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.common.activity.BindingActivity;
import com.common.activity.TActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityLicenseDetailBinding;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;
import com.pelnora.ningbo110.entity.event.LicenseFreshEvent;
import com.pelnora.ningbo110.viewmodel.LicensePointDetailViewModel;

import app.databinding.ResourceIds;

import org.greenrobot.eventbus.Subscribe;

/**
 * 许可点详情界面
 */
@LayoutId(R.layout.activity_license_detail)
public final class LicensePointDetailActivity extends BindingActivity<LicensePointDetailViewModel, ActivityLicenseDetailBinding> {
    /**
     * The single Companion instance; the private constructor allows no other.
     */
    public static final Companion Companion = new Companion();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageButton) findViewById(ResourceIds.LICENSE_MANAGER_BUTTON)).setOnClickListener(view -> goLicenses());
    }

    public final void goLicenses() {
        TActivity.start(this, LicenseManagerActivity.class);
    }

    /**
     * Reloads through the view model with the qid carried by the event, not with the qid from the
     * launch extras.
     */
    @Subscribe
    public final void onFresh(@NonNull LicenseFreshEvent event) {
        getViewModel().requestByQid(event.qid);
    }

    public static final class Companion {

        public final void start(@NonNull Context context, @NonNull LicenseDetailBean bean) {
            Intent it = new Intent(context, LicensePointDetailActivity.class);
            // setFlags replaces any earlier flags. The qid overload therefore adds NEW_TASK
            // afterwards with addFlags so that CLEAR_TOP is kept.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            it.putExtra("license_detail_bean", bean);
            context.startActivity(it);
        }

        public final void start(@NonNull Context context, @NonNull String qid) {
            Intent it = new Intent(context, LicensePointDetailActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // A push's receiver has no task of its own to start into.
            it.addFlags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK);
            it.putExtra("id", qid);
            context.startActivity(it);
        }

        private Companion() {
        }

    }


}
