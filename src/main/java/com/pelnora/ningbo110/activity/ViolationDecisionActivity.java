package com.pelnora.ningbo110.activity;

import android.os.Bundle;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.entity.bean.ViolationDecisionBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;

import app.api.PelnoRaApi;
import app.http.FailureListener;

import java.util.List;

/**
 * The penalty decisions of a violation order (extra "id", the order id as text), read before
 * paying; the button goes on to payment.
 */
public class ViolationDecisionActivity extends TActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimplePage page = new SimplePage(this, "处罚决定书");
        page.showLoading(true);
        PelnoRaApi.getInstance().getViolationDecisions(getIntent().getStringExtra("id"), new FailureListener<LWBean<List<ViolationDecisionBean>>>() {
            @Override
            public void onSuccess(LWBean<List<ViolationDecisionBean>> lwBean) {
                page.showLoading(false);
                if (lwBean.errorToast() || lwBean.data == null) {
                    return;
                }
                for (ViolationDecisionBean bean : lwBean.data) {
                    page.row(bean.title, bean.subtitle);
                    page.row("决定书编号", bean.decisionNo);
                    page.row("当事人", bean.partyName);
                    page.row("驾驶证号", bean.drivingLicense);
                    page.row("号牌号码", bean.plateNo);
                    page.row("车辆类型", bean.carType);
                    page.row("联系电话", bean.phone);
                    page.row("处罚内容", bean.describe);
                }
                page.button("去缴费", v -> {
                    TActivity.start(ViolationDecisionActivity.this, ViolationPayActivity.class);
                    finish();
                });
            }

            @Override
            public void onFail(Throwable e) {
                page.showLoading(false);
            }
        });
    }
}
