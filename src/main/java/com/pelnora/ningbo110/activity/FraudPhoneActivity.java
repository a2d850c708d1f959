/*
 * Hosts FraudPhoneFragment to check a phone number passed in the "dhhm" extra, which start sets.
 * The back button sends a USER_HOME_ORDER message through MessageBus before finishing. The share
 * button opens the share dialog with a fixed title, description and the app share URL.
 */
package com.pelnora.ningbo110.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import app.databinding.MessageBus;

import com.pelnora.config.Config;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.FraudPhoneFragment;
import com.pelnora.ningbo110.stat.ActionId;
import com.pelnora.ningbo110.stat.ModuleId;

/**
 * 通过电话号码分析诈骗电话
 */
@ActionId(32769)
@ModuleId(2048)
public class FraudPhoneActivity extends BaseActivity {

    /**
     * The link sent to the share dialog.
     */
    private static String URL = Config.URL_APP_SHARE;
    ImageButton mShareImageButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fraud_phone);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is sent before finish so that its receivers get this activity as the
                // message's context.
                MessageBus.dispatch(new MessageBus.Message2(FraudPhoneActivity.this, MessageBus.MessageType2.USER_HOME_ORDER, null));
                finish();
            }
        });

        mShareImageButton = (ImageButton) findViewById(R.id.btn_share);
        mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", getString(R.string.share_title_fraud_phone));
                intent.putExtra("desc", getString(R.string.share_desc_fraud_phone));
                intent.putExtra("url", URL);
                Share3DialogActivity.start(FraudPhoneActivity.this, intent);
            }
        });

        FraudPhoneFragment fragment = new FraudPhoneFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the phone number and a "first" flag that is always true when it is
        // created here.
        bundle.putBoolean("first", true);
        bundle.putString("dhhm", getIntent().getStringExtra("dhhm"));
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, and commitAllowingStateLoss
        // lets the commit go through even if state has already been saved.
        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }

    /**
     * Launches the screen from the given activity with the number to check stored as "dhhm".
     */
    public static void start(Activity activity, String phone) {
        Intent intent = new Intent(activity, FraudPhoneActivity.class);
        intent.putExtra("dhhm", phone);
        activity.startActivity(intent);
    }


}
