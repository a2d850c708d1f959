/*
 * Drives the bind-a-car step of the move-car flow: the user chooses whether to bind the car and
 * enters a number, then continues or cancels. Binding calls registerCar with this as the listener.
 * A sid in its reply starts polling getBindCarInfo once a second until the result is ready. Status
 * 1 leads to the same dismissal and event as skipping the bind. The volatile cancelled flag, set
 * by onCancel, stops pending polls from acting after the dialog closes.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.FragmentViewModel;
import com.pelnora.ningbo110.entity.bean.BindCarInfoBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.bean.common.SidBean;
import com.pelnora.ningbo110.entity.event.MoveCarTryoutEvent;
import com.pelnora.ningbo110.fragment.MoveCarBindFragment;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.observe.HeadHolderSubscriber;
import app.api.PelnoRaApi;

import rx.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class MoveCarBindViewModel extends FragmentViewModel<MoveCarBindFragment> implements FailureListener<LWBean<SidBean>> {
    public ObservableBoolean bind = new ObservableBoolean();
    public ObservableBoolean selected = new ObservableBoolean();
    /**
     * person starts true, while bind and selected start false until onBind runs.
     */
    public ObservableBoolean person = new ObservableBoolean(true);
    public ObservableField<String> number = new ObservableField<>();
    // 车牌号
    public ObservableField<String> car = new ObservableField<>();
    /**
     * Read inside the delayed retry, which Observable.delay runs on a background scheduler, and
     * written by onCancel; volatile makes that write visible there.
     */
    private volatile boolean cancelled;

    public MoveCarBindViewModel(MoveCarBindFragment fragment) {
        super(fragment);
        // Arguments must be present; the plate number is read only once, here.
        this.car.set(fragment.getArguments().getString("movecar_car_number"));
    }

    public void onBind(boolean isBind) {
        this.bind.set(isBind);
        // selected stays true once either choice has been made; nothing here resets it.
        selected.set(true); // 选中
    }

    public void onCheck(boolean isPerson) {
        this.person.set(isPerson);
    }

    public void onContinue() {
        if (bind.get()) {
            String caryNumber = car.get();
            // The entered number and the final true go to registerCar, and the reply arrives in
            // onSuccess or onFail below.
            PelnoRaApi.getInstance().registerCar(this, caryNumber, number.get(), true);
        } else {
            moveCar();
        }
    }

    public void onCancel() {
        cancelled = true;
        fragment.dismiss();
        // Posts code 5, the same code that MoveCarTryoutViewModel.onExit posts.
        EventBus.getDefault().post(new MoveCarTryoutEvent(5));
    }

    private void moveCar() {
        fragment.dismiss();
        EventBus.getDefault().post(new MoveCarTryoutEvent(4));
    }

    @Override
    public void onFail(Throwable throwable) {
        ToastUtils.getInstance().showToast(throwable.getMessage());
    }

    @Override
    public void onSuccess(LWBean<SidBean> result) {
        // A positive error code shows the server message and stops. Otherwise the sid from data
        // starts the polling.
        if (result.getError() > 0) {
            ToastUtils.getInstance().showToast(result.getMessage());
        } else {
            String sid = result.getData().getSid();
            getBindCarInfo(sid);
        }
    }

    private void getBindCarInfo(final String sid) {
        PelnoRaApi.getInstance().getBindCarInfo(new FailureListener<LWBean<BindCarInfoBean>>() {
            @Override
            public void onSuccess(LWBean<BindCarInfoBean>  result) {
                // Checked first, so a reply that arrives after onCancel neither retries nor
                // dismisses again.
                if (cancelled) {
                    return;
                }
                if (result.isNotReady()) {
                    // not ready yet: ask again after one second
                    Observable.just(sid).delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String sid) {
                                    if (!cancelled) {
                                        getBindCarInfo(sid);
                                    }
                                }
                            });
                } else if (result.getData() != null) {
                    // Status 1 counts as bound and continues as moveCar; any other status shows
                    // the remark. A ready result with null data does nothing.
                    if (result.getData().status == 1) {
                        moveCar();
                    } else {
                        ToastUtils.getInstance().showToast(result.getData().remark);
                    }
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                ToastUtils.getInstance().showToast(throwable.getMessage());
            }
        }, sid);
    }
}
