package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.model.UserCarInfo;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.CarAttestTask;
import app.databinding.ResourceIds;

/**
 * Submits a car (plate and engine number, and whether it is the user's own) for review, so it can
 * be used when asking someone to move their car. With extra "info" the car being edited is filled
 * in. A submitted review returns RESULT_OK.
 */
public class BindCarActivity extends TActivity implements BaseRequestTask.DataStatusListener {

    private View mLoading;
    private CarAttestTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_car);
        mLoading = findViewById(ResourceIds.loading);
        EditText carNo = findViewById(ResourceIds.bind_car_no);
        EditText engineNo = findViewById(ResourceIds.bind_car_engine);
        CheckBox owner = findViewById(ResourceIds.bind_car_owner);
        UserCarInfo info = (UserCarInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            carNo.setText(info.car_no);
            engineNo.setText(info.engine_no);
            owner.setChecked(info.is_owner == 1);
            if (!TextUtils.isEmpty(info.remark)) {
                TextView remark = findViewById(ResourceIds.bind_car_remark);
                remark.setText(getString(R.string.bind_car_remark, info.remark));
                remark.setVisibility(View.VISIBLE);
            }
        }
        findViewById(ResourceIds.btn_ok).setOnClickListener(v -> {
            String car = carNo.getText().toString().trim().toUpperCase();
            String engine = engineNo.getText().toString().trim();
            if (TextUtils.isEmpty(car) || TextUtils.isEmpty(engine)) {
                ToastUtils.getInstance().showToast(getString(R.string.bind_car_empty));
                return;
            }
            mLoading.setVisibility(View.VISIBLE);
            mTask = new CarAttestTask(this, car, engine, owner.isChecked() ? 1 : 0);
            mTask.addListener(this);
            mTask.executePost();
        });
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        mLoading.setVisibility(View.GONE);
        if (status == 0) {
            ToastUtils.getInstance().showToast(getString(R.string.bind_car_submitted));
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.getInstance().handleErrorCode(result);
        }
    }
}
