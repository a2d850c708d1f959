/*
 * Shows one penalty decision fetched by id. onCreate reads the int "id" extra and asks the API for
 * the decision, with this activity as listener. onSuccess then copies the returned fields into the
 * text views of the layout.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationDecisionBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;

import app.http.FailureListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 单个处罚决定书
 *
 */
public final class ViolationOneDecisionActivity extends TActivity implements FailureListener<LWBean<ViolationDecisionBean>> {
    /**
     * An error reply or a null data field leaves every view showing its layout text.
     */
    @Override
    public void onSuccess(@NotNull LWBean<ViolationDecisionBean> lwBean) {
        Intrinsics.checkParameterIsNotNull(lwBean, "lwBean");
        if (lwBean.errorToast()) {
            return;
        }
        ViolationDecisionBean data = lwBean.data;
        if (data != null) {
            ViolationDecisionBean it = data;
            // One local is reused for each lookup. The fields go to their views in this order:
            // title, subtitle, decision number, party name, phone, driving license, plate, car
            // type and description.
            TextView tt = this.findViewById(ResourceIds.decision_title);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_title");
            tt.setText(it.title);

            tt = this.findViewById(ResourceIds.decision_subtitle);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_subtitle");
            tt.setText(it.subtitle);
            tt = this.findViewById(ResourceIds.decision_no);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_no");
            tt.setText(it.decisionNo);
            tt = this.findViewById(ResourceIds.decision_name);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_name");
            tt.setText(it.partyName);
            tt = this.findViewById(ResourceIds.decision_phone);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_phone");
            tt.setText(it.phone);
            tt = this.findViewById(ResourceIds.decision_licenseno);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_licenseno");
            tt.setText(it.drivingLicense);
            tt = this.findViewById(ResourceIds.decision_plateno);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_plateno");
            tt.setText(it.plateNo);
            tt = this.findViewById(ResourceIds.decision_cartype);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_cartype");
            tt.setText(it.carType);
            tt = this.findViewById(ResourceIds.decision_desc);
            Intrinsics.checkExpressionValueIsNotNull(tt, "decision_desc");
            tt.setText(it.describe);
        }
    }

    /**
     * A failure is ignored: there is no retry and no message, so the screen stays as laid out.
     */
    public void onFail(@NotNull Throwable e) {
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView((int)R.layout.activity_one_decision);
        // A missing "id" extra yields 0, which is still sent to the API. getIntExtra also falls
        // back to 0 when "id" holds a value that is not an int.
        int id = this.getIntent().getIntExtra("id", 0);
        // This activity is passed as a raw FailureListener, so its onSuccess or onFail runs when
        // the call completes.
        PelnoRaApi.getInstance().getViolationDecision(id, (FailureListener)this);
    }
}
