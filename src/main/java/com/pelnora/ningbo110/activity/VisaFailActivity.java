/*
 * Shows a fixed failure screen from the activity_visa_fail layout, with no data and no handlers of
 * its own.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

public final class VisaFailActivity extends TActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visa_fail);
	}
}
