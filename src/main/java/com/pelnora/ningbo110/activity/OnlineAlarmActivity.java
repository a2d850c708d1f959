/*
 * Shows the online alarm layout and connects four text views (tv_dubo, tv_sexy, tv_drug,
 * tv_defraud) to one click handler. Whichever view is tapped, the handler only shows the
 * alarm_hint string as a toast.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.util.ToastUtils;

import app.databinding.ResourceIds;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.Sdk15ListenersKt;

public final class OnlineAlarmActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_alarm);

        {
            TextView dubo = (TextView) findViewById(ResourceIds.tv_dubo);
            // Throws if the id is missing from the layout, so a broken layout fails at startup
            // rather than on a later click.
            Intrinsics.checkExpressionValueIsNotNull(dubo, "tv_dubo");
            // Anko's onClick takes a Kotlin function, so HintClick adapts the Java click to that
            // form.
            Sdk15ListenersKt.onClick(dubo, new HintClick());
        }
        {
            TextView sexy = (TextView) findViewById(ResourceIds.tv_sexy);
            Intrinsics.checkExpressionValueIsNotNull(sexy, "tv_sexy");
            Sdk15ListenersKt.onClick(sexy, new HintClick());
        }
        {
            TextView drug = (TextView) findViewById(ResourceIds.tv_drug);
            Intrinsics.checkExpressionValueIsNotNull(drug, "tv_drug");
            Sdk15ListenersKt.onClick(drug, new HintClick());
        }
        {
            TextView defraud = (TextView) findViewById(ResourceIds.tv_defraud);
            Intrinsics.checkExpressionValueIsNotNull(defraud, "tv_defraud");
            Sdk15ListenersKt.onClick(defraud, new HintClick());
        }

    }

    /**
     * A one-argument Kotlin function object. The generic invoke casts its argument to View,
     * delegates, and returns Unit.INSTANCE as Kotlin callers expect.
     */
    class HintClick extends Lambda implements Function1 {
        HintClick() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.INSTANCE;
        }

        public final void invoke(View view) {
            // The clicked view is ignored; all four labels give the same hint.
            ToastUtils.getInstance().showToast(getString(R.string.alarm_hint));
        }
    }
}
