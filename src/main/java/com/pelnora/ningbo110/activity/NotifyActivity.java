/*
 * Declares a screen that uses the activity_notify layout, binding NotifyViewModel through
 * ActivityNotifyBinding; all behaviour lives in those classes.
 */
package com.pelnora.ningbo110.activity;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityNotifyBinding;
import com.pelnora.ningbo110.viewmodel.NotifyViewModel;

@LayoutId(R.layout.activity_notify)
public final class NotifyActivity extends BindingActivity<NotifyViewModel, ActivityNotifyBinding> {
}
