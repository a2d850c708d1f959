package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.util.ToastUtils;

import app.databinding.ResourceIds;

import h.d.a.c_2;

import kotlin.Unit;
import kotlin.jvm.b.Function1;
import kotlin.jvm.c.Intrinsics;
import kotlin.jvm.c.Lambda;

/**
 * Four report categories; tapping any of them only shows the same alarm hint toast and opens
 * nothing.
 */
public final class OnlineAlarmActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_alarm);

        {
            TextView dubo = (TextView) findViewById(ResourceIds.tv_dubo);
            Intrinsics.a(dubo, "tv_dubo");
            c_2.a(dubo, new HintClick());
        }
        {
            TextView sexy = (TextView) findViewById(ResourceIds.tv_sexy);
            Intrinsics.a(sexy, "tv_sexy");
            c_2.a(sexy, new HintClick());
        }
        {
            TextView drug = (TextView) findViewById(ResourceIds.tv_drug);
            Intrinsics.a(drug, "tv_drug");
            c_2.a(drug, new HintClick());
        }
        {
            TextView defraud = (TextView) findViewById(ResourceIds.tv_defraud);
            Intrinsics.a(defraud, "tv_defraud");
            c_2.a(defraud, new HintClick());
        }

    }

    /**
     * One handler for all four views; it ignores which view was tapped. invoke(Object) forwards to
     * the View overload and returns Unit, as Function1 requires.
     */
    class HintClick extends Lambda implements Function1 {
        HintClick() {
            super(1);
        }

        @Override
        public Object invoke(Object o) {
            invoke((View) o);
            return Unit.a;
        }

        public final void invoke(View view) {
            ToastUtils.getInstance().showToast(getString(R.string.alarm_hint));
        }
    }
}
