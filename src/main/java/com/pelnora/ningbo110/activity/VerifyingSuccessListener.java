/*
 * Handles a successful verification response for an IdCardBindStep2Activity. It hides that
 * activity's loading view, and when lwBean.errorToast() returns false it posts an
 * IdCardVertifyingEvent on the default EventBus and finishes the activity.
 */
package com.pelnora.ningbo110.activity;


import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.IdCardVertifyingEvent;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ViewExtensionsKt;

import app.http.SuccessListener;
import app.databinding.ResourceIds;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

final class VerifyingSuccessListener implements SuccessListener<LWBean<Object>> {
    final IdCardBindStep2Activity activity;

    @Override
    public final void onSuccess(LWBean<Object> lwBean) {
        IndeterminateLoadingView loadingView = (IndeterminateLoadingView)this.activity.findViewById(ResourceIds.loading);
        Intrinsics.checkExpressionValueIsNotNull(loadingView, "loading");
        ViewExtensionsKt.setVisible(loadingView, false);
        // The loading view is hidden before this check, so it goes away whichever way errorToast()
        // answers; only the event and finish depend on it.
        if (!lwBean.errorToast()) {

            EventBus.getDefault().post(new IdCardVertifyingEvent());


            this.activity.finish();
        }
    }

    VerifyingSuccessListener(IdCardBindStep2Activity activity) {
        this.activity = activity;
    }
}
