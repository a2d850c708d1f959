/*
 * Shows a visa result built from the "bean" extra plus a condition string taken from a sticky
 * VisaCondEvent. On creation it posts VisaFinishEvent so that the input screen closes.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityVisaResultBinding;
import com.pelnora.ningbo110.entity.bean.VisaResultBean;
import com.pelnora.ningbo110.entity.event.VisaCondEvent;
import com.pelnora.ningbo110.entity.event.VisaFinishEvent;
import com.pelnora.ningbo110.viewmodel.VisaResultViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LayoutId(value = R.layout.activity_visa_result)
public final class VisaResultActivity extends BindingActivity<VisaResultViewModel, ActivityVisaResultBinding> {
	public static final Companion Companion = new Companion();

	@Override
	public VisaResultViewModel createViewModel() {
		VisaResultBean bean = this.getIntent().getParcelableExtra("bean");

		// cond is passed as it stands at this moment; if onPassCond has not yet run, the view
		// model gets null.
		return new VisaResultViewModel(this, bean, cond);
	}

	private String cond;

	/**
	 * Sticky, so a VisaCondEvent posted before this screen exists is still delivered once it
	 * registers, and delivery happens on the main thread.
	 */
	@Subscribe(
			sticky = true,
			threadMode = ThreadMode.MAIN
	)
	public final void onPassCond(VisaCondEvent event) {
		this.cond = event.cond;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Posted after super.onCreate, so VisaInputActivity finishes once this screen is already
		// being built.
		EventBus.getDefault().post(new VisaFinishEvent());
	}

	public static final class Companion {
		private Companion() {
		}

		public final void start2(Activity activity, VisaResultBean data) {
			Intent intent = new Intent(activity, VisaResultActivity.class);
			intent.putExtra("bean", data);
			activity.startActivity(intent);
		}


	}
}
