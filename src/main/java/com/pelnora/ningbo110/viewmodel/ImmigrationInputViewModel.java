package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.ImmigrationInputActivity;
import com.pelnora.ningbo110.activity.ImmigrationProgressActivity;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.ToastUtils;

import app.api.ApiUrls;
import app.api.PelnoRaApi;
import app.http.FailureListener;
import app.observe.HeadHolderSubscriber;

import java.util.concurrent.TimeUnit;

/**
 * Progress query of an entry-exit application: the applicant picks the kind of applicant (type,
 * the local-resident label until one is picked), enters the document number (passno), the ID or
 * birth date (cond) and, when the server asks for one, the captcha. Next queries the status and
 * polls the result until it is ready, then shows the progress page.
 */
public class ImmigrationInputViewModel extends ActivityViewModel<ImmigrationInputActivity> {

    public ObservableField<String> type = new ObservableField<>();
    public ObservableField<String> passno = new ObservableField<>("");
    public ObservableField<String> cond = new ObservableField<>("");
    public ObservableField<String> vcode = new ObservableField<>("");
    public ObservableField<String> vcodeUrl = new ObservableField<>();
    public ObservableBoolean showVode = new ObservableBoolean();
    public ObservableBoolean loading = new ObservableBoolean();
    public ObservableBoolean enable = new ObservableBoolean();

    public ImmigrationInputViewModel(ImmigrationInputActivity activity) {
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
        PelnoRaApi.getInstance().getVcodeStatus(bean -> {
            if (bean.needVcode()) {
                showVode.set(true);
                refreshVcode();
            }
        }, 1);
    }

    private void checkEnable() {
        enable.set(passno.get().length() > 0 && cond.get().length() > 0
                && (!showVode.get() || vcode.get().length() > 0));
    }

    public void setType(String type) {
        this.type.set(type);
    }

    public void onSwitchType() {
        activity.showPopupWindow();
    }

    public void onWarning() {
        activity.showWarning();
    }

    public void refreshVcode() {
        vcode.set("");
        vcodeUrl.set(ApiUrls.getVcodeUrl());
    }

    public void onNextStep() {
        loading.set(true);
        String passType = type.get() != null ? type.get() : activity.getString(R.string.immigration_type_local);
        PelnoRaApi.getInstance().verifyPassportWithType(passno.get(), cond.get(), passType, vcode.get(), lwBean -> {
            if (lwBean.existError()) {
                loading.set(false);
                lwBean.errorToast();
                if (showVode.get()) {
                    refreshVcode();
                }
            } else if (lwBean.getData() != null) {
                getProgress(lwBean.getData().getSid());
            } else {
                loading.set(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
            }
        });
    }

    private void getProgress(String sid) {
        PelnoRaApi.getInstance().getImmigrationProgress(sid, new FailureListener<LWBean<ImmigrationProgressBean>>() {
            @Override
            public void onFail(Throwable e) {
                loading.set(false);
            }

            @Override
            public void onSuccess(LWBean<ImmigrationProgressBean> lwBean) {
                if (lwBean.isNotReady()) {
                    // not ready yet: ask again one second later
                    rx.Observable.just(sid).delay(1L, TimeUnit.SECONDS).subscribe(new HeadHolderSubscriber<String>() {
                        @Override
                        public void onNext(String t) {
                            getProgress(t);
                        }
                    });
                    return;
                }
                loading.set(false);
                if (lwBean.getData() != null) {
                    ImmigrationProgressActivity.Companion.start(activity, lwBean.getData());
                } else {
                    lwBean.errorToast();
                }
            }
        });
    }
}
