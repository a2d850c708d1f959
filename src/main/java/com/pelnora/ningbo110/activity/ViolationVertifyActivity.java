package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityViolationVertifyBinding;
import com.pelnora.ningbo110.viewmodel.ViolationVertifyViewModel;

@LayoutId(value = R.layout.activity_violation_vertify)
public final class ViolationVertifyActivity extends BindingActivity<ViolationVertifyViewModel, ActivityViolationVertifyBinding> {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public ViolationVertifyViewModel createViewModel() {
		// The order id comes from the "id" extra, which ViolationResultActivity sets for
		// non-owners (with the car's plate, "car_no", whose owner gets the code); it is null when
		// the extra is absent.
		String orderId = this.getIntent().getStringExtra("id");
		return new ViolationVertifyViewModel(this, orderId);
	}

}
