/*
 * Shows the user's license list screen with a back button and an add button. Tapping add only
 * writes a debug log entry and opens nothing. Tapping back closes the screen.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.util.DebugLog;

public class MyLicenseListActivity extends BaseActivity implements View.OnClickListener {

    private View mLoading;
    private TextView mButtonAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_license_list);
        mLoading = findViewById(R.id.loading);
        mButtonAdd = (TextView) findViewById(R.id.btn_add);
        mButtonAdd.setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                DebugLog.logDebug("Add...");
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
