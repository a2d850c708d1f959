/*
 * Gathers a document number, cond and an optional captcha, and checks them against the server. At
 * construction it asks whether a captcha is needed. If so, handleVcode shows the captcha and makes
 * it required. onNextStep verifies the input, then polls the detail request with the returned sid.
 * A final reply with data opens the post screen and posts a sticky VisaCondEvent with cond. Error
 * 100000 opens the failure screen instead. loading is set when verification starts and cleared on
 * each ending path.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import app.api.PelnoRaApi;
import app.api.ApiUrls;
import app.observe.HeadHolderSubscriber;
import app.http.FailureListener;

import com.common.activity.TActivity;
import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.VisaFailActivity;
import com.pelnora.ningbo110.activity.VisaInputActivity;
import com.pelnora.ningbo110.activity.VisaPostActivity;
import com.pelnora.ningbo110.entity.bean.VisaDetailBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.VisaCondEvent;
import com.pelnora.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class VisaInputViewModel extends ActivityViewModel<VisaInputActivity> {

    /**
     * 证件号
     */
    public ObservableField<String> passno = new ObservableField<>("");

    /**
     * Starts as "", like passno and vcode, because checkEnable calls length() on all three. None
     * of them may be set to null.
     */
    public ObservableField<String> cond = new ObservableField<>("");

    /**
     * 验证码
     */
    public ObservableField<String> vcode = new ObservableField<>("");

    /**
     * 签发类别
     */
    public ObservableField<String> type = new ObservableField<>();

    public ObservableField<String> vcodeUrl = new ObservableField<>();

    public ObservableBoolean loading = new ObservableBoolean();
    /**
     * Once true, checkEnable also requires a non-empty vcode. Nothing here sets it back to false.
     */
    public ObservableBoolean showVode = new ObservableBoolean();

    /**
     * 是否合法输入
     */
    public ObservableBoolean enable = new ObservableBoolean();

    public VisaInputViewModel(VisaInputActivity activity) {
        super(activity);
        Observable.OnPropertyChangedCallback listener = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int propertyId) {
                checkEnable();
            }
        };
        passno.addOnPropertyChangedCallback(listener);
        cond.addOnPropertyChangedCallback(listener);
        vcode.addOnPropertyChangedCallback(listener);

        // The reply arrives after construction. If it asks for a captcha, handleVcode switches the
        // form into captcha mode.
        PelnoRaApi.getInstance().getVcodeStatus(lwBean -> {
            if (lwBean.needVcode()) {
                handleVcode();
            }
        }, 1);
    }

    private void checkEnable() {
        int pLen = passno.get().length();
        int cLen = cond.get().length();
        int vLen = vcode.get().length();
        if (!showVode.get()) {
            // cond must have exactly 8, 15 or 18 characters and passno at least one. Example:
            // passno "E1" with an 18-character cond gives true, and a 10-character cond gives
            // false.
            enable.set(pLen > 0 && (cLen == 8 || cLen == 15 || cLen == 18));
        } else {
            enable.set(pLen > 0 && (cLen == 8 || cLen == 15 || cLen == 18) && vLen > 0);
        }
    }

    private void handleVcode() {
        showVode.set(true);
        // refreshVcode empties vcode, and checkEnable then runs again, which disables the button
        // until a new code is typed.
        refreshVcode();
        checkEnable();
    }


    /**
     * 刷新验证码
     */
    public void refreshVcode() {
        // Clears loading too, so every error path that refreshes the captcha also ends the
        // spinner.
        loading.set(false);
        vcode.set("");
        // Resetting the URL lets the bound view load a fresh image.
        vcodeUrl.set(ApiUrls.getVcodeUrl());
    }

    /**
     * 下一步
     */
    public void onNextStep() {
        loading.set(true);
        // loading stays true on the success path and is cleared later by getVisaDetail.
        PelnoRaApi.getInstance().verifyPassport(passno.get(), cond.get(), vcode.get(), lwBean -> {
            // The error toast is shown before branching. Its return value is not used.
            lwBean.errorToast();
            // Either of these two error codes switches into captcha mode, which also clears
            // loading.
            if (lwBean.getError() == 6077) {
                handleVcode();
            } else if (lwBean.getError() == 6005) {
                handleVcode();
            } else if (lwBean.existError()) {
                // Any other error only refreshes the captcha, which clears loading. The toast has
                // already been shown.
                refreshVcode();
            } else if (lwBean.getData() != null) {
                getVisaDetail(lwBean.getData().getSid());
            } else {
                loading.set(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
            }
        });
    }

    private void getVisaDetail(String sid) {
        PelnoRaApi.getInstance().getVisaDetail(sid, new FailureListener<LWBean<VisaDetailBean>>() {
            @Override
            public void onFail(Throwable e) {
                // A failed request clears loading and nothing else.
                loading.set(false);
            }

            @Override
            public void onSuccess(LWBean<VisaDetailBean> lwBean) {
                // The just(sid) emission carries the same sid into the retry one second later.
                // There is no limit on the number of rounds.
                if (lwBean.isNotReady()) {
                    // 结果未就绪，1秒后重试
                    rx.Observable.just(sid)
                        .delay(1L, TimeUnit.SECONDS)
                        .subscribe(new HeadHolderSubscriber<String>() {
                            @Override
                            public void onNext(String sid) {
                                getVisaDetail(sid);
                            }
                        });
                } else {
                    if (lwBean.getData() != null) {
                        loading.set(false);
                        // The cond event is posted as sticky, so it stays available to a
                        // subscriber that registers later.
                        VisaPostActivity.Companion.start(activity, lwBean.getData());
                        EventBus.getDefault()
                            .postSticky(new VisaCondEvent(cond.get()));
                    } else if (lwBean.getError() == 100000) {
                        // Error 100000 refreshes the captcha, which clears loading, and opens the
                        // failure screen.
                        refreshVcode();
                        TActivity.start(activity, VisaFailActivity.class);
                    } else {
                        // Other final errors clear loading through refreshVcode and show the error
                        // toast.
                        refreshVcode();
                        lwBean.errorToast();
                    }
                }
            }
        });
    }
}
