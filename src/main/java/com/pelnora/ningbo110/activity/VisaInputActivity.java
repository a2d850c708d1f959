/*
 * Hosts the visa input form: on creation it calls WarningFragment.showSecondWarning, and it closes
 * itself when a VisaFinishEvent is delivered, which VisaResultActivity posts as it opens.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityVisaInputBinding;
import com.pelnora.ningbo110.entity.event.VisaFinishEvent;
import com.pelnora.ningbo110.fragment.WarningFragment;
import com.pelnora.ningbo110.viewmodel.VisaInputViewModel;

import org.greenrobot.eventbus.Subscribe;

@LayoutId(value = R.layout.activity_visa_input)
public final class VisaInputActivity extends BindingActivity<VisaInputViewModel, ActivityVisaInputBinding> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WarningFragment.showSecondWarning(this);
	}

	/**
	 * Finishing here keeps the completed form from staying under the result screen on the back
	 * stack.
	 */
	@Subscribe
	public final void onFinish(VisaFinishEvent event) {
		finish();
	}
}
