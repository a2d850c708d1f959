/*
 * Confirmation screen after a lawyer application, showing the hint text passed in the "hintdata"
 * extra. Tapping the success view opens the application list screen and finishes this one, so
 * going back from the list does not return here.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.internals.AnkoInternals;

import ext.view.click.ClickBinder;

public final class LawyerSubSuccessActivity extends TActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lawyer_success);
        String hintdata = this.getIntent().getStringExtra("hintdata");
        ((TextView)this.findViewById(R.id.tv_hint)).setText(hintdata);
        TextView successView = (TextView)this.findViewById(R.id.tv_success);
        ClickBinder.onClick(successView, new Function1() {
            // Forwards the generic invocation to the typed handler below
            @Override
            public Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Anko's helper starts LawyerMySubActivity; the empty pair array means no extras
                // are passed.
                AnkoInternals.internalStartActivity(LawyerSubSuccessActivity.this, LawyerMySubActivity.class, new Pair[0]);
                LawyerSubSuccessActivity.this.finish();
            }
        });
    }
}
