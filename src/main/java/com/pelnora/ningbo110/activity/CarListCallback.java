/*
 * Handles the reply to one car-list request for ViolationListActivity and keeps polling until the
 * server has data ready. A not-ready reply repeats the same request one second later through
 * CarListSidSubscriber. A reply carrying a further sid starts a new request through the activity;
 * otherwise the returned cars replace the activity's list. Every path except the not-ready one
 * hides the loading view, which requestCarList shows again for each new request.
 */
package com.pelnora.ningbo110.activity;


import com.pelnora.ningbo110.entity.bean.MyCarBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.pelnora.util.ViewExtensionsKt;

import app.http.FailureListener;
import app.databinding.ResourceIds;

import rx.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the activity and the sid of the request it answers, so a delayed retry can reuse that
 * exact sid.
 */
final class CarListCallback implements FailureListener<LWBean<MyCarBean>> {
    final ViolationListActivity activity;
    final String sid;

    CarListCallback(@NotNull ViolationListActivity activity, String sid) {
        this.activity = activity;
        this.sid = sid;
    }

    public void onSuccess(@NotNull LWBean<MyCarBean> lwBean) {
        Intrinsics.checkParameterIsNotNull(lwBean, "lwBean");
        // On this branch the loading view stays visible, since the same request is simply
        // repeated.
        if (lwBean.isNotReady()) {
            // 数据未就绪，1秒后用同一sid重新请求
            Observable.just(sid).delay(1L, TimeUnit.SECONDS).subscribe(new CarListSidSubscriber(CarListCallback.this));
        } else {
            IndeterminateLoadingView loading;
            // An error reply ends polling: only the loading view is hidden, and the list keeps its
            // previous contents.
            if (lwBean.errorToast()) {
                loading = (IndeterminateLoadingView)activity.findViewById(ResourceIds.loading);
                Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
                ViewExtensionsKt.setVisible(loading, false);
                return;
            }

            loading = (IndeterminateLoadingView)activity.findViewById(ResourceIds.loading);
            Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
            ViewExtensionsKt.setVisible(loading, false);
            MyCarBean data = lwBean.data;
            if (data != null) {
                MyCarBean it = data;
                String nextSid = it.sid;
                // 返回了新的sid时继续请求
                if (nextSid != null ) {
                    CarListCallback.this.activity.requestCarList(nextSid);
                } else {
                    // Clears and refills the same list the adapter was built over, so
                    // notifyDataSetChanged picks up the new cars.
                    CarListCallback.this.activity.getItems().clear();
                    CarListCallback.this.activity.getItems().addAll(it.carList);
                    CarListCallback.this.activity.getAdapter().notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * A failure ends polling with the loading view hidden and the list unchanged.
     */
    public void onFail(@NotNull Throwable e) {
        IndeterminateLoadingView loading = (IndeterminateLoadingView)activity.findViewById(ResourceIds.loading);
        Intrinsics.checkExpressionValueIsNotNull(loading, "loading");
        ViewExtensionsKt.setVisible(loading, false);
    }
}
