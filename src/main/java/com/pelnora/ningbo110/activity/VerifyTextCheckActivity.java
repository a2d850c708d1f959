package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnora.ningbo110.R;

/**
 * Asks for the name to sign an invite or care request with and returns it under "key_text"; an
 * empty name lets the caller fall back to the user's own name.
 */
public class VerifyTextCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_text_check);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.verify_text_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        EditText name = findViewById(R.id.verify_text);
        findViewById(R.id.verify_ok).setOnClickListener(v -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("key_text", name.getText().toString().trim()));
            finish();
        });
    }
}
