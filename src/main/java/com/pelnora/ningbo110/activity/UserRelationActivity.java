package com.pelnora.ningbo110.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.fragment.UserRelationAskFragment;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.UserRelationRequest;

/**
 * The care relation between the user and another user (extra "user_id"): loads it and shows
 * UserRelationAskFragment to ask, accept or follow. Without a user id the other user's code is
 * scanned first. The flags are added to the starting intent.
 */
public class UserRelationActivity extends BaseActivity implements BaseRequestTask.DataStatusListener {

    private static final int REQUEST_SCAN = 1;

    private View mLoading;
    private UserRelationRequest mRequest;

    public static void start(Context context, String userId, int... flags) {
        Intent intent = new Intent(context, UserRelationActivity.class).putExtra("user_id", userId);
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_page);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.user_relation_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        mLoading = findViewById(R.id.loading);
        String userId = getIntent().getStringExtra("user_id");
        if (!TextUtils.isEmpty(userId)) {
            requestRelation(userId);
        } else if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CommonScanActivity.class).putExtra("return_result", true), REQUEST_SCAN);
        }
    }

    private void requestRelation(String userId) {
        showLoading(true);
        mRequest = new UserRelationRequest(this, userId);
        mRequest.addListener(this);
        mRequest.execute();
    }

    public void showLoading(boolean show) {
        mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        showLoading(false);
        if (isFinishing()) {
            return;
        }
        if (status == 0 && mRequest.getRelation() != null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.container, UserRelationAskFragment.newInstance(mRequest.getRelation()))
                    .commitAllowingStateLoss();
        } else {
            ToastUtils.getInstance().handleErrorCode(result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequest != null) {
            mRequest.removeListener(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (resultCode == RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("key_data"))) {
            requestRelation(data.getStringExtra("key_data"));
        } else {
            finish();
        }
    }
}
