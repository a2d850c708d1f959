/*
 * Shows the fixed foreigner QR code layout, where the back button only finishes the activity;
 * there is no other state or logic.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.pelnora.ningbo110.R;

public class ForeignerQrcodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foreigner_qrcode);

        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }
}
