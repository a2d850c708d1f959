/*
 * Shows a fixed screen from the activity_deblocking_checking layout, with no logic beyond setting
 * that layout as content.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

public final class DeblockingCheckingActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deblocking_checking);
    }

}
