/*
 * Screen for choosing the kind of identity document: back closes it, btn_china opens the identity
 * card screen through UserIdCardActivity.start2(this, true, 1), and btn_foregner opens
 * PassportActivity.
 */
package com.pelnora.ningbo110.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pelnora.ningbo110.R;

public class ChooseIdTypeActivity extends BaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_choose_id_type);
    findViewById(R.id.btn_back)
        .setOnClickListener(v -> finish());
    findViewById(R.id.btn_china)
        .setOnClickListener(v -> UserIdCardActivity.start2(this, true, 1));
    findViewById(R.id.btn_foregner)
        .setOnClickListener(v -> startActivity(new Intent(this, PassportActivity.class)));
  }
}
