/*
 * Opens an address screen whose view model is built from five intent extras; Companion.start
 * writes those extras, and createViewModel reads them back under the same keys.
 */
package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityVisaAddrBinding;
import com.pelnora.ningbo110.viewmodel.VisaAddrViewModel;

@LayoutId(value = R.layout.activity_visa_addr)
public final class VisaAddrActivity extends BindingActivity<VisaAddrViewModel, ActivityVisaAddrBinding> {
	public static final Companion Companion = new Companion();

	@Override
	public VisaAddrViewModel createViewModel() {
		// The key is spelled "vsia_sender" both here and in start; renaming one without the other
		// makes sender fall back to false.
		boolean sender = this.getIntent().getBooleanExtra("vsia_sender", false);
		// A missing string extra arrives as null and is passed to the view model unchanged.
		String name = this.getIntent().getStringExtra("name");
		String phone = this.getIntent().getStringExtra("phone");
		String addr = this.getIntent().getStringExtra("addr");
		String addr2 = this.getIntent().getStringExtra("addr2");
		return new VisaAddrViewModel(this, sender, name, phone, addr, addr2);
	}

	public static final class Companion {
		private Companion() {
		}

		public final void start(Context context, boolean sender, String name, String phone, String addr, String addr2) {
			Intent intent = new Intent(context, VisaAddrActivity.class);
			intent.putExtra("vsia_sender", sender);
			intent.putExtra("name", name);
			intent.putExtra("phone", phone);
			intent.putExtra("addr", addr);
			intent.putExtra("addr2", addr2);
			context.startActivity(intent);
		}

	}
}
