/*
 * Shows the immigration process for one ImmigrationProgressBean. Callers pass the bean through
 * Companion.start as the "bean" parcelable extra, and createViewModel reads it back to build the
 * view model around it.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityImmigrationProcessBinding;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 流程
 */
@LayoutId(R.layout.activity_immigration_process)
public final class ImmigrationProgressActivity extends BindingActivity<ImmigrationProcessViewModel, ActivityImmigrationProcessBinding> {
    /**
     * Single shared instance that gives callers a static-style start entry point.
     */
    public static final ImmigrationProgressActivity.Companion Companion = new ImmigrationProgressActivity.Companion((DefaultConstructorMarker) null);


    @Override
    public ImmigrationProcessViewModel createViewModel() {
        // Reads the key that Companion.start writes; a launch without that extra passes a null
        // bean to the view model.
        ImmigrationProgressBean bean = (ImmigrationProgressBean) this.getIntent().getParcelableExtra("bean");
        return new ImmigrationProcessViewModel(this, bean);
    }

    public static final class Companion {
        public final void start(Activity activity, ImmigrationProgressBean data) {

            Intent intent = new Intent(activity, ImmigrationProgressActivity.class);
            intent.putExtra("bean", data);
            activity.startActivity(intent);
        }

        private Companion() {
        }

        /**
         * Only delegates to the private constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

    }
}
