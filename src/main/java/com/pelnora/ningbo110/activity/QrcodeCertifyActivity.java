/*
 * Shows a QR-code certificate for the applyId passed in the intent and keeps it current by
 * requesting it again every ten seconds. onCreate stores the id, binds the detail link, makes the
 * first request and starts the timer. Each reply whose error is 0 renders the name and a 440 by
 * 440 QR code, stores the dzzmId and reveals the certificate views. The detail link opens
 * CertifyDetailActivity with the stored applyId and dzzmId, so it carries the values from the
 * latest good reply. onDestroy unsubscribes the timer.
 */
package com.pelnora.ningbo110.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;
import app.http.FailureListener;

import com.common.activity.TActivity;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.QrcodeCertifyBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.QrCodeUtils;
import com.pelnora.util.ToastUtils;
import com.pelnora.util.ViewExtensionsKt;

import ext.view.click.ClickBinder;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

public final class QrcodeCertifyActivity extends TActivity {
    /**
     * Timer subscription set by setTimer during onCreate; the getter throws if it is read before
     * then.
     */
    public Subscription mSubscribe;
    /**
     * Starts empty and is replaced by the intent's applyId in onCreate.
     */
    private String mApplyId = "";
    /**
     * Empty until the first reply whose error is 0 sets it.
     */
    private String mDzzmId = "";

    public final Subscription getMSubscribe() {
        Subscription subscription = this.mSubscribe;
        if (subscription == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubscribe");
        }
        return subscription;
    }

    public final void setMSubscribe(Subscription subscription) {
        Intrinsics.checkParameterIsNotNull(subscription, "<set-?>");
        this.mSubscribe = subscription;
    }

    public final String getMApplyId() {
        return this.mApplyId;
    }

    public final void setMApplyId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mApplyId = str;
    }

    public final String getMDzzmId() {
        return this.mDzzmId;
    }

    public final void setMDzzmId(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.mDzzmId = str;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_certify);
        String stringExtra = getIntent().getStringExtra("applyId");
        // The applyId extra is required; if it is missing, this check throws.
        Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(\"applyId\")");
        this.mApplyId = stringExtra;
        TextView tv_detail = findViewById(ResourceIds.tv_detail);
        Intrinsics.checkExpressionValueIsNotNull(tv_detail, "tv_detail");
        ClickBinder.onClick(tv_detail, new DetailClickListener());
        // The first request runs at once, and the timer's first tick comes ten seconds later.
        getData(this.mApplyId);
        setTimer();
    }

    /**
     * Requests the certificate for the given id and renders it only when the reply's error field
     * is 0. Any other value shows the reply's message as a toast and leaves the current display as
     * it was.
     */
    private final void getData(String mApplyId) {
        PelnoRaApi.getInstance().getQrcodeCertify(mApplyId, new FailureListener<LWBean<QrcodeCertifyBean>>() {
            @Override
            public void onSuccess(LWBean<QrcodeCertifyBean> t) {
                Intrinsics.checkParameterIsNotNull(t, "t");
                if (t.error == 0) {
                    TextView tv_type_name = QrcodeCertifyActivity.this.findViewById(ResourceIds.tv_type_name);
                    Intrinsics.checkExpressionValueIsNotNull(tv_type_name, "tv_type_name");
                    tv_type_name.setText(t.data.name);
                    ((ImageView) QrcodeCertifyActivity.this.findViewById(ResourceIds.qrcode_image_view))
                            .setImageBitmap(QrCodeUtils.createQrCode(t.data.qrcode, 440, 440));
                    ImageView qrcode_image_view = QrcodeCertifyActivity.this.findViewById(ResourceIds.qrcode_image_view);
                    Intrinsics.checkExpressionValueIsNotNull(qrcode_image_view, "qrcode_image_view");
                    qrcode_image_view.setScaleType(ImageView.ScaleType.FIT_XY);
                    QrcodeCertifyActivity activity = QrcodeCertifyActivity.this;
                    String dzzmId = t.data.dzzmId;
                    // A good reply with a null dzzmId fails this check.
                    Intrinsics.checkExpressionValueIsNotNull(dzzmId, "t.data.dzzmId");
                    activity.setMDzzmId(dzzmId);
                    // Reveals the certificate views once the data has been filled in.
                    QrcodeCertifyActivity.this.setVisible();
                } else {
                    ToastUtils.getInstance().showToast(t.getMessage());
                }
            }

            // Failures are ignored; the timer requests the data again
            @Override
            public void onFail(Throwable e) {}
        });
    }

    // Reloads the certificate every 10 seconds
    private final void setTimer() {
        // interval emits 0, 1, 2 and so on every ten seconds on RxJava's computation scheduler.
        // observeOn moves each tick to the Android main thread, so getData is called from there.
        Subscription subscribe = Observable.interval(10L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HeadHolderSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Ticks arrive boxed as Long; the value is unwrapped and then ignored,
                        // since every tick just repeats the request.
                        onNext(((Number) o).longValue());
                    }

                    public void onNext(long t) {
                        QrcodeCertifyActivity activity = QrcodeCertifyActivity.this;
                        activity.getData(activity.getMApplyId());
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "Observable.interval(10, \u2026\n            }\n        })");
        // Kept so onDestroy can stop the ticks; without unsubscribing, the timer would keep
        // calling getData on the destroyed activity.
        this.mSubscribe = subscribe;
    }

    @Override
    protected void onDestroy() {
        // setTimer sets the field during onCreate, so the ticks are stopped here before the
        // superclass tears the activity down.
        Subscription subscription = this.mSubscribe;
        if (subscription == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSubscribe");
        }
        if (subscription != null) {
            Subscription subscription2 = this.mSubscribe;
            if (subscription2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSubscribe");
            }
            subscription2.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Shows the background image, name, detail link, tv_loc text and ll_top row after a good reply
     * has been rendered.
     */
    private final void setVisible() {
        ImageView iv_bg = findViewById(ResourceIds.iv_bg);
        Intrinsics.checkExpressionValueIsNotNull(iv_bg, "iv_bg");
        ViewExtensionsKt.setVisible(iv_bg, true);
        TextView tv_type_name = findViewById(ResourceIds.tv_type_name);
        Intrinsics.checkExpressionValueIsNotNull(tv_type_name, "tv_type_name");
        ViewExtensionsKt.setVisible(tv_type_name, true);
        TextView tv_detail = findViewById(ResourceIds.tv_detail);
        Intrinsics.checkExpressionValueIsNotNull(tv_detail, "tv_detail");
        ViewExtensionsKt.setVisible(tv_detail, true);
        TextView tv_loc = findViewById(ResourceIds.tv_loc);
        Intrinsics.checkExpressionValueIsNotNull(tv_loc, "tv_loc");
        ViewExtensionsKt.setVisible(tv_loc, true);
        LinearLayout ll_top = findViewById(ResourceIds.ll_top);
        Intrinsics.checkExpressionValueIsNotNull(ll_top, "ll_top");
        ViewExtensionsKt.setVisible(ll_top, true);
    }

    /** Opens the certificate details for the current apply id. */
    private final class DetailClickListener extends Lambda implements Function1 {
        /**
         * The generic invoke casts its argument to View, delegates to the typed overload, and
         * returns Unit.
         */
        @Override
        public Object invoke(Object obj) {
            invoke((View) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(View it) {
            QrcodeCertifyActivity activity = QrcodeCertifyActivity.this;
            // applyId and dzzmId are read when the link is clicked, so the detail screen gets the
            // latest values from the refresh loop.
            AnkoInternals.internalStartActivity(activity, CertifyDetailActivity.class, new Pair[]{TuplesKt.to("applyId", activity.getMApplyId()), TuplesKt.to("dzzmId", QrcodeCertifyActivity.this.getMDzzmId())});
        }

        DetailClickListener() {
            // The argument 1 is the Kotlin function arity: a single parameter, the clicked view.
            super(1);
        }
    }
}
