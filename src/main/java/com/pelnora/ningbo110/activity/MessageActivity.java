package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.pelnora.ningbo110.fragment.MessageGroupFragment;

/**
 * The message groups (MessageGroupFragment) as a screen of their own.
 */
public class MessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new MessageGroupFragment()).commit();
        }
    }
}
