/*
 * Screen that only shows the fragment_barcode layout on top of TActivity.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;

public final class BarCodeActivity extends TActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_barcode);
    }
}
