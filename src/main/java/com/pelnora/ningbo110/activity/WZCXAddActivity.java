/*
 * Screen for entering car details. On creation it limits four text fields to the characters in
 * R.string.up_letter_digits, in upper case, and binds the help icon to a tip toast. It builds its
 * view model with the "car_bind" flag and closes when a CarTransFinishEvent is delivered.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.databinding.ResourceIds;

import com.common.activity.BindingActivity;
import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.databinding.ActivityWzcxAddBinding;
import com.pelnora.ningbo110.entity.event.CarTransFinishEvent;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;
import com.pelnora.ningbo110.viewmodel.WZCXAddViewModel;
import com.pelnora.util.ToastUtils;

import ext.view.click.ClickBinder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;

@LayoutId(value = R.layout.activity_wzcx_add)
@ActionId(value = 12289)
@ModuleId(value = 768)
public final class WZCXAddActivity extends BindingActivity<WZCXAddViewModel, ActivityWzcxAddBinding> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filters run in array order, so AllCaps turns a typed lower-case letter into a capital
		// before DigitsKeyListener checks it against the allowed characters; without it,
		// lower-case input would be checked as typed.
		InputFilter[] filters = new InputFilter[]{new InputFilter.AllCaps(), DigitsKeyListener.getInstance(this.getString(R.string.up_letter_digits))};
		EditText input = (EditText) this.findViewById(ResourceIds.car_num_text);
		// The same filters array is set on all four fields, so a change to it affects every one of
		// them.
		input.setFilters(filters);
		input = (EditText) this.findViewById(ResourceIds.car_id_card_num);
		input.setFilters(filters);
		input = (EditText) this.findViewById(ResourceIds.car_vin_num);
		input.setFilters(filters);
		input = (EditText) this.findViewById(ResourceIds.car_engine_num);
		input.setFilters(filters);
		ImageView helpView = (ImageView) this.findViewById(ResourceIds.car_help);
		final class HelpClick extends Lambda<Unit> implements Function1<View, Unit> {
			HelpClick() {
				super(1);
			}

			@Override
			public Unit invoke(View it) {
				WZCXAddActivity.this.showTip();
				return Unit.INSTANCE;
			}
		}
		ClickBinder.onClick(helpView, new HelpClick());
	}

	@Override
	public WZCXAddViewModel createViewModel() {
		// Defaults to true when the caller omits the extra.
		boolean bind = this.getIntent().getBooleanExtra("car_bind", true);
		return new WZCXAddViewModel(this, bind);
	}

	/**
	 * Shows the tip as a toast instead of opening a dialog or a new screen.
	 */
	public final void showTip() {
		ToastUtils.getInstance().showToast(this.getString(R.string.wzcx_tip_content));
	}

	/**
	 * Closes this screen whenever a CarTransFinishEvent is delivered; the event's content is not
	 * read.
	 */
	@Subscribe
	public final void onRrefresh(CarTransFinishEvent event) {
		this.finish();
	}
}
