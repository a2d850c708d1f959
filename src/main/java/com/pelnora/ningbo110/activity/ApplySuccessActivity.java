/*
 * Shows a success screen whose hint text comes from the hintdata extra; tapping the success label
 * opens MyApplyActivity and finishes this screen, removing it from the back stack.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Unit;

public final class ApplySuccessActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_success);
        String r = getIntent().getStringExtra("hintdata");
        ((TextView) findViewById(ResourceIds.tv_hint)).setText(r);
        TextView tv_success = (TextView) findViewById(ResourceIds.tv_success);
        // The click lambda returns Unit.INSTANCE because ClickBinder takes a Kotlin function type.
        ClickBinder.onClick(tv_success, it -> {
            TActivity.start(this, MyApplyActivity.class);
            finish();
            return Unit.INSTANCE;
        });
    }
}
