/*
 * Edits visa postal details: Companion.start passes a VisaDetailBean under "bean", createViewModel
 * hands it to the view model, and each VisaAddrEvent is forwarded to the view model's
 * onSelectAddr.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityVisaPostBinding;
import com.pelnora.ningbo110.entity.bean.VisaDetailBean;
import com.pelnora.ningbo110.entity.event.VisaAddrEvent;
import com.pelnora.ningbo110.viewmodel.VisaPostViewModel;

import org.greenrobot.eventbus.Subscribe;

@LayoutId(value = R.layout.activity_visa_post)
public final class VisaPostActivity extends BindingActivity<VisaPostViewModel, ActivityVisaPostBinding> {
	public static final Companion Companion = new Companion();

	@Override
	public VisaPostViewModel createViewModel() {
		// A missing extra gives a null bean, which is passed on unchanged.
		VisaDetailBean bean = this.getIntent().getParcelableExtra("bean");
		return new VisaPostViewModel(this, bean);
	}

	/**
	 * Only forwards the event; how the chosen address is applied is decided in the view model.
	 */
	@Subscribe
	public final void onSelectAddr(VisaAddrEvent event) {
		this.getViewModel().onSelectAddr(event);
	}

	public static final class Companion {
		private Companion() {
		}

		public final void start(Activity activity, VisaDetailBean data) {
			Intent intent = new Intent(activity, VisaPostActivity.class);
			intent.putExtra("bean", data);
			activity.startActivity(intent);
		}

	}

}
