package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelnora.ningbo110.R;

/**
 * Shows the activity_supplement2 layout only. It reads no extras and sets no listeners.
 */
public final class Supplement2Activity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_supplement2);
  }

}
