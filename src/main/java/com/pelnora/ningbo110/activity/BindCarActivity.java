package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.pelnora.ningbo110.model.UserCarInfo;
import com.pelnora.util.ToastUtils;

import app.api2.BaseRequestTask;
import app.api2.CarAttestTask;

/**
 * Submits a car (plate and engine number, and whether it is the user's own) for review, so it can
 * be used when asking someone to move their car. With extra "info" the car being edited is filled
 * in. A submitted review returns RESULT_OK.
 */
public class BindCarActivity extends BaseActivity implements BaseRequestTask.DataStatusListener {

    private SimplePage mPage;
    private CarAttestTask mTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = new SimplePage(this, "绑定车辆");
        EditText carNo = mPage.input("车牌号码", 0);
        EditText engineNo = mPage.input("发动机号后六位", 0);
        CheckBox owner = new CheckBox(this);
        owner.setText("本人车辆");
        mPage.content.addView(owner);
        UserCarInfo info = (UserCarInfo) getIntent().getSerializableExtra("info");
        if (info != null) {
            carNo.setText(info.car_no);
            engineNo.setText(info.engine_no);
            owner.setChecked(info.is_owner == 1);
            if (!TextUtils.isEmpty(info.remark)) {
                mPage.row("审核意见", info.remark);
            }
        }
        mPage.button("提交审核", v -> {
            String car = carNo.getText().toString().trim().toUpperCase();
            String engine = engineNo.getText().toString().trim();
            if (TextUtils.isEmpty(car) || TextUtils.isEmpty(engine)) {
                ToastUtils.getInstance().showToast("请填写车牌号码和发动机号");
                return;
            }
            mPage.showLoading(true);
            mTask = new CarAttestTask(this, car, engine, owner.isChecked() ? 1 : 0);
            mTask.addListener(this);
            mTask.executePost();
        });
    }

    @Override
    public void DataStatusChanged(BaseRequestTask.RequestThread requestTask, int status, int result) {
        mPage.done(status, result, "提交成功，请等待审核");
    }
}
