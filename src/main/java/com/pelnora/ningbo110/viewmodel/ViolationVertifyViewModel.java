/*
 * Drives a verification form that submits a driver number and a captcha against an order. enable
 * is recomputed whenever driverNo or vcode changes, and once at construction. The captcha request
 * reads the car number from the "car_no" intent extra. It polls like a retry loop: a not-ready
 * reply is retried after one second, and a reply carrying a sid is sent again with it. A final
 * reply shows the returned phone value in a dialog. onBtnOk submits orderId, vcode and driverNo,
 * and on success opens the notification screen with the result and the order id.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.api.PelnoRaApi;
import app.observe.HeadHolderSubscriber;
import app.http.FailureListener;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.ViolationNotificationActivity;
import com.pelnora.ningbo110.activity.ViolationVertifyActivity;
import com.pelnora.ningbo110.entity.bean.CarIdBean;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.DialogUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ViolationVertifyViewModel extends ActivityViewModel<ViolationVertifyActivity> {

    /**
     * Given at construction and replaceable through setOrderId. onBtnOk reads it when the button
     * is pressed, as do the extras it passes on.
     */
    private String orderId;

    /**
     * 所有者的驾驶证号
     */
    private final ObservableField<String> driverNo = new ObservableField<>();

    /**
     * 验证码
     */
    private final ObservableField<String> vcode = new ObservableField<>();

    /**
     * 是否可做提交
     */
    private final ObservableBoolean enable = new ObservableBoolean();

    /**
     * 加载中
     */
    private final ObservableBoolean loading = new ObservableBoolean();

    /**
     * 是否勾选
     */
    private final ObservableBoolean checked = new ObservableBoolean();

    public final String getOrderId() {
        return this.orderId;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }


    public final ObservableField<String> getDriverNo() {
        return driverNo;
    }

    public final ObservableField<String> getVcode() {
        return vcode;
    }

    public final ObservableBoolean getEnable() {
        return enable;
    }

    public final ObservableBoolean getLoading() {
        return loading;
    }

    public final ObservableBoolean getChecked() {
        return checked;
    }

    public ViolationVertifyViewModel(ViolationVertifyActivity activity, String orderId) {
        super(activity);
        this.orderId = orderId;
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };
        driverNo.addOnPropertyChangedCallback(listener);
        vcode.addOnPropertyChangedCallback(listener);
        // Runs once so that enable matches the starting values. With both fields empty, it is
        // false.
        checkEnable();
    }

    private final void checkEnable() {
        // Both driverNo and vcode must be non-empty. Example: driverNo "D1" and vcode "" give
        // false. The checked box plays no part.
        enable.set(!TextUtils.isEmpty(driverNo.get()) && !TextUtils.isEmpty(vcode.get()));
    }

    /**
     * 切换勾选状态
     */
    public final void onChecked() {
        // checked has no listener and is not read by checkEnable, so toggling it leaves enable
        // unchanged.
        checked.set(!checked.get());
    }

    /**
     * 获取验证码
     */
    public final void onSendCaptcha() {
        sendCaptcha(null);
    }

    private final void sendCaptcha(String sid) {
        // The car number comes from the launching intent's "car_no" extra on every round, not from
        // a field of this class.
        PelnoRaApi.getInstance().getCarCaptcha(activity.getIntent().getStringExtra("car_no"), "02", sid, new FailureListener<LWBean<CarIdBean>>() {
            @Override
            public void onSuccess(LWBean<CarIdBean> lwBean) {
                // Not ready: the same sid is re-emitted after one second and the request repeats.
                if (lwBean.isNotReady()) {
                    // 结果未就绪，1秒后重试
                    rx.Observable.just(sid)
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String nextSid) {
                                    // Skips the retry once the screen is finishing, which ends the
                                    // loop.
                                    if (!activity.isFinishing()) {
                                        sendCaptcha(nextSid);
                                    }
                                }
                            });
                } else if (!lwBean.errorToast()) {
                    CarIdBean carIdBean = lwBean.data;
                    if (carIdBean != null) {
                        // A returned sid starts another round at once. The return keeps the phone
                        // dialog from showing.
                        String sid = carIdBean.sid;
                        if (sid != null) {
                            sendCaptcha(sid);
                            return;
                        }
                        String phone = carIdBean.phone;
                        if (phone != null) {
                            // Reached only on a final reply that has no sid and a non-null phone.
                            DialogUtils.showOkDialog(activity, phone, null);
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    public final void onBtnOk() {
        PelnoRaApi.getInstance().notifyViolation(orderId, vcode.get(), driverNo.get(), new FailureListener<LWBean<ViolationNotificationBean>>() {
            @Override
            public void onSuccess(LWBean<ViolationNotificationBean> lwBean) {
                if (!lwBean.errorToast()) {
                    Context context = ViolationVertifyViewModel.this.context;
                    // The reply's data goes in as "obj" and the current orderId as "id". The
                    // extras are built by Anko's intent helper.
                    AnkoInternals.internalStartActivity(context, ViolationNotificationActivity.class, new Pair[]{TuplesKt.to("obj", lwBean.data), TuplesKt.to("id", orderId)});
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }
}
