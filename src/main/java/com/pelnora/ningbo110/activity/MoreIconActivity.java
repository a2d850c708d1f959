/*
 * Shows the static more-icons layout and nothing else. It carries the ModuleId and ActionId
 * annotations.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;

@ModuleId(512)
@ActionId(8193)
public final class MoreIconActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_icon);
    }
}
