/*
 * Shows the result of an entrust request from intent extras: an optional hint text and a state,
 * where state 3 switches the screen to an error icon and a retry label. Tapping tv_know always
 * closes the screen. For state 3 it first reopens EntrustActivity with the original dataJson so
 * the request can be sent again.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.util.ViewExtensionsKt;

import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import org.jetbrains.anko.internals.AnkoInternals;

public final class EntrustStateActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust_state);

        String hintData = getIntent().getStringExtra("hintdata");
        // A missing state defaults to 0, which keeps the layout's normal look.
        int state = getIntent().getIntExtra("state",0);
        String dataJson = getIntent().getStringExtra("dataJson");

        // Without hint text the layout's own text stays.
        if (!TextUtils.isEmpty(hintData))
        {
            ((TextView)findViewById(ResourceIds.tv_hint)).setText(hintData);
        }

        if (state == 3)
        {
            ViewExtensionsKt.setVisible((TextView)findViewById(ResourceIds.tv_hint_title), true);
            ((ImageView)findViewById(ResourceIds.iv_state)).setBackgroundResource(R.drawable.icon_entrust_error);
            ((TextView)findViewById(ResourceIds.tv_know)).setText("重新发起委托");
        }

        TextView view = (TextView) findViewById(ResourceIds.tv_know);
        ClickBinder.onClick(view, o -> {
            {
                if (state == 3)
                {
                    // dataJson is passed back unchanged, and it is null if the extra was absent.
                    Pair[] params = {TuplesKt.to("dataJson", dataJson)};
                    AnkoInternals.internalStartActivity(EntrustStateActivity.this, EntrustActivity.class, params);
                }
                finish();
            }
            return Unit.INSTANCE;
        });
    }
}
