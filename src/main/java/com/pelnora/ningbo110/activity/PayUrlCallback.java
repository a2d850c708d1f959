/*
 * Handles getPayResult responses for PayCodeInputActivity. While the result is not ready, it asks
 * again for the same sid after one second. When data arrives, it opens the pay URL in WebActivity
 * and closes the host. Otherwise it shows the error and hides the host's loading view.
 */
package com.pelnora.ningbo110.activity;

import android.view.View;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PayResultBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

import app.databinding.ResourceIds;
import app.http.FailureListener;

import rx.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class PayUrlCallback implements FailureListener<LWBean<PayResultBean>> {

    final PayCodeInputActivity host;
    /**
     * Re-sent unchanged on each retry.
     */
    final String sid;

    PayUrlCallback(PayCodeInputActivity host, String sid) {
        this.host = host;
        this.sid = sid;
    }

    @Override
    public void onSuccess(LWBean<PayResultBean> lwBean) {
        Intrinsics.checkParameterIsNotNull(lwBean, "lwBean");
        if (lwBean.isNotReady()) {
            // not ready yet: ask again for the same sid after one second
            Observable.just(sid).delay(1L, TimeUnit.SECONDS).subscribe(new PayUrlRetrySubscriber(this));
        } else {
            PayResultBean t = lwBean.data;
            if (t != null) {
                // The host is finished after starting the web page, so Back does not return to
                // code entry.
                WebActivity.start(host, t.payUrl, host.getString(R.string.immigration_pay_title));
                host.finish();
            } else {
                // A ready response without data counts as a failure: the error toast is shown and
                // loading ends.
                lwBean.errorToast();
                {
                    final IndeterminateLoadingView lodingView = (IndeterminateLoadingView) host.findViewById(ResourceIds.loading_view);
                    lodingView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onFail(Throwable e) {
        {
            // Failure only hides the loading view; no retry is scheduled.
            final IndeterminateLoadingView lodingView = (IndeterminateLoadingView) host.findViewById(ResourceIds.loading_view);
            lodingView.setVisibility(View.GONE);
        }
    }
}
