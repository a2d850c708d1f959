package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Asks for the name to sign an invite or care request with and returns it under "key_text"; an
 * empty name lets the caller fall back to the user's own name.
 */
public class VerifyTextCheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage page = new SimplePage(this, "填写您的称呼");
        EditText name = page.input("请输入您的名字，让对方知道您是谁", 0);
        page.button("确定", v -> {
            setResult(Activity.RESULT_OK, new Intent().putExtra("key_text", name.getText().toString().trim()));
            finish();
        });
    }
}
