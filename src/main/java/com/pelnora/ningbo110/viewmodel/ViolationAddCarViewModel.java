/*
 * Holds the form for adding a car to violation lookups and runs the server calls behind it. Edits
 * to carNo, vinNo and vcode each rerun checkEnable, which sets enable. onChecked toggles the check
 * box and reruns it too. Captcha requests and violation queries both poll. A not-ready reply is
 * retried after one second with the same sid, and a reply that carries a sid is sent again with
 * that sid, until a final reply arrives. onBtnOk adds the car and then starts a violation query.
 * Its final result opens the result screen.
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
import com.pelnora.ningbo110.activity.ViolationAddCarActivity;
import com.pelnora.ningbo110.activity.ViolationResultActivity;
import com.pelnora.ningbo110.entity.bean.CarIdBean;
import com.pelnora.ningbo110.entity.bean.ViolationQueryBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.DialogUtils;

import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * The owner flag, fixed at construction, decides which inputs checkEnable requires. Owner mode
 * needs the captcha and the check box. Other mode needs the vehicle identification number.
 */
public final class ViolationAddCarViewModel extends ActivityViewModel<ViolationAddCarActivity> {

    public static final Companion Companion = new Companion();

    /**
     * 车辆类型
     */
    private final ObservableField<String> carType = new ObservableField<>();

    /**
     * 车牌号
     */
    private final ObservableField<String> carNo = new ObservableField<>();

    /**
     * 车辆识别号
     */
    private final ObservableField<String> vinNo = new ObservableField<>();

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
     * 添加车辆所有者
     */
    private final ObservableBoolean owner = new ObservableBoolean();

    /**
     * 是否勾选
     */
    private final ObservableBoolean checked = new ObservableBoolean();

    public final ObservableField<String> getCarType() {
        return carType;
    }

    public final ObservableField<String> getCarNo() {
        return carNo;
    }

    public final ObservableField<String> getVinNo() {
        return vinNo;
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

    public final ObservableBoolean getOwner() {
        return owner;
    }

    public final ObservableBoolean getChecked() {
        return checked;
    }

    /**
     * The one listener is shared by the three text fields. checked has no listener, and
     * checkEnable is not run here, so enable stays false until the first edit or toggle.
     */
    public ViolationAddCarViewModel(ViolationAddCarActivity activity, boolean owner) {
        super(activity);
        this.owner.set(owner);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };
        carNo.addOnPropertyChangedCallback(listener);
        vinNo.addOnPropertyChangedCallback(listener);
        vcode.addOnPropertyChangedCallback(listener);
    }


    private final void checkEnable() {
        // Example with owner true: carNo "A", vcode "123" and checked false give false, and
        // ticking the box gives true. With owner false, carNo "A" and vinNo "V" give true whatever
        // vcode and checked hold.
        enable.set(!TextUtils.isEmpty(carNo.get()) && (owner.get() ? !TextUtils.isEmpty(vcode.get()) && checked.get() : !TextUtils.isEmpty(vinNo.get())));
    }

    /**
     * 切换勾选状态
     */
    public final void onChecked() {
        // checked is not observed, so the toggle has to rerun checkEnable itself.
        checked.set(!checked.get());
        checkEnable();
    }

    /**
     * 获取验证码
     */
    public final void onSendCaptcha() {
        sendCaptcha(null);
    }

    private final void sendCaptcha(String sid) {
        // carNo is read when each request is sent, so an edit made during polling changes later
        // rounds. The same "02" code is sent by addCar and queryViolations.
        PelnoRaApi.getInstance().getCarCaptcha(carNo.get(), "02", sid, new FailureListener<LWBean<CarIdBean>>() {
            @Override
            public void onSuccess(LWBean<CarIdBean> lwBean) {
                // The delayed Observable re-emits the current sid, so the retry repeats the same
                // request one second later.
                if (lwBean.isNotReady()) {
                    // 结果未就绪，1秒后重试
                    rx.Observable.just(sid)
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String nextSid) {
                                    // Polling stops once the screen is finishing, so no request is
                                    // sent after it closes.
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    sendCaptcha(nextSid);
                                }
                            });
                } else if (!lwBean.errorToast()) {
                    CarIdBean carIdBean = lwBean.data;
                    if (carIdBean != null) {
                        // A sid in the reply means the server wants another round with it. The
                        // return skips the phone dialog.
                        String sid = carIdBean.sid;
                        if (sid != null) {
                            sendCaptcha(sid);
                            return;
                        }
                        // With no sid, a phone value is shown in an OK dialog. A null phone shows
                        // nothing.
                        String phone = carIdBean.phone;
                        if (phone != null) {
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
        // vcode goes to addCar, while vinNo goes only to the later violation query. errorToast
        // returning false is the signal to go on.
        PelnoRaApi.getInstance().addCar(carNo.get(), "02", vcode.get(), new FailureListener<LWBean<CarIdBean>>() {
            @Override
            public void onSuccess(LWBean<CarIdBean> lwBean) {
                if (!lwBean.errorToast()) {
                    queryViolation(null);
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    private final void queryViolation(String sid) {
        // The query starts with a null sid and is resent with whatever sid the server returns
        // until a reply has none.
        PelnoRaApi.getInstance().queryViolations(carNo.get(), "02", null, null, vinNo.get(), sid, new FailureListener<LWBean<ViolationQueryBean>>() {
            @Override
            public void onSuccess(LWBean<ViolationQueryBean> lwBean) {
                // Same one-second retry as sendCaptcha, carrying the unchanged sid.
                if (lwBean.isNotReady()) {
                    // 结果未就绪，1秒后重试
                    rx.Observable.just(sid)
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String nextSid) {
                                    // Stops the polling loop once the screen is finishing.
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    queryViolation(nextSid);
                                }
                            });
                } else if (!lwBean.errorToast()) {
                    ViolationQueryBean queryBean = lwBean.data;
                    String sid;
                    if (queryBean != null) {
                        sid = queryBean.sid;
                        if (sid != null) {
                            queryViolation(sid);
                        } else {
                            // A reply with data and no sid is the final result. It is passed as
                            // "obj", with the owner flag as "owner", in the intent extras of
                            // ViolationResultActivity.
                            Pair[] params = new Pair[2];
                            params[0] = TuplesKt.to("obj", queryBean);
                            params[1] = TuplesKt.to("owner", owner.get());
                            Context context = ViolationAddCarViewModel.this.context;
                            AnkoInternals.internalStartActivity(context, ViolationResultActivity.class, params);
                        }
                    }
                }
            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
