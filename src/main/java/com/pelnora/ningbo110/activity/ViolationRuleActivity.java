/*
 * Shows one of two fixed violation rule texts, chosen by the integer "type" extra; callers can
 * take the accepted values from Companion's RULE_1 and RULE_2.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.databinding.ResourceIds;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

public final class ViolationRuleActivity extends TActivity {

	private static int RULE_1 = 1;
	private static int RULE_2 = 2;

	public static final Companion Companion = new Companion();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_violation_rule);
		// Only 1 and 2, the values Companion exposes, pick a rule text; any other value, including
		// a missing extra, shows none.
		int type = this.getIntent().getIntExtra("type", 0);
		int rule = 0;
		if (type == RULE_1) {
			rule = R.string.violation_rule1;
		} else if (type == RULE_2) {
			rule = R.string.violation_rule2;
		}

		TextView viewById = (TextView) this.findViewById(ResourceIds.violation_rule_text);
		// The guard leaves the layout's own text in place when no rule matched, since 0 is never a
		// valid string resource id.
		if (rule != 0) {
			viewById.setText(rule);
		}
	}


	public static final class Companion {
		private Companion() {
		}

		public final int getRULE_1() {
			return ViolationRuleActivity.RULE_1;
		}

		public final int getRULE_2() {
			return ViolationRuleActivity.RULE_2;
		}
	}

}
