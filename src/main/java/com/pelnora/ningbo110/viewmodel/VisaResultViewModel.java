/*
 * Shows the outcome of a visa application and lets the user move on to its processing progress.
 * The constructor turns a null bean into the failure state; otherwise it fills the pickup details
 * (for non-EMS results only), an image URL built from the result code and the summed fee.
 * onWatchProcess verifies the code with the condition string passed in, and on success
 * getImmigrationDetail polls the progress once a second until data arrives, then opens the
 * progress screen and finishes this one.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.ImmigrationProgressActivity;
import com.pelnora.ningbo110.activity.VisaResultActivity;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;
import com.pelnora.ningbo110.entity.bean.VisaResultBean;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import app.http.FailureListener;
import app.observe.HeadHolderSubscriber;
import app.api.PelnoRaApi;

import rx.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VisaResultViewModel extends ActivityViewModel<VisaResultActivity> {

    public ObservableBoolean ems = new ObservableBoolean();
    public ObservableBoolean success = new ObservableBoolean();
    public ObservableBoolean fail = new ObservableBoolean();
    public ObservableField<String> addr = new ObservableField<>();
    public ObservableField<String> work = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> phone = new ObservableField<>();
    public ObservableField<String> code = new ObservableField<>();
    public ObservableField<String> url = new ObservableField<>();
    public ObservableInt cost = new ObservableInt();
    public ObservableBoolean loading = new ObservableBoolean();
    /**
     * Condition string kept from the constructor and sent unchanged with the verification request.
     */
    private String cond;

    public VisaResultViewModel(VisaResultActivity activity, VisaResultBean bean, String cond) {
        super(activity);
        this.cond = cond;
        if (bean == null)
            success.set(false);
        else {
            ems.set(bean.isEms());
            code.set(bean.code);
            success.set(true);
            // Pickup window details apply only when the result is not EMS; for EMS they stay
            // unset.
            if (!bean.isEms()) {
                addr.set(bean.receipttbl.bookAddress);
                work.set(bean.receipttbl.bookWeek);
                phone.set(bean.receipttbl.bookRefertel);
                time.set(bean.receipttbl.bookTimeAm + "   " + bean.receipttbl.bookTimePm);
            }
            // Width and height are converted from 241 by 77 dp to pixels for the current screen
            // and appended as query parameters.
            int w = ScreenUtils.dpToPx(241.0F), h = ScreenUtils.dpToPx(77.0F);
            url.set("https://api.service.example/common/code128/" + bean.code + "?width=" + w + "&height=" + h);
            fillCostData(bean.visaCosts);
        }
    }

    /**
     * Total is the plain sum of each cost entry, so an empty list shows 0 and two entries of 100
     * and 50 show 150.
     */
    private void fillCostData(List<VisaResultBean.Cost> costs) {
        int total = 0;
        for (VisaResultBean.Cost c : costs) {
            VisaCostViewModel viewModel = new VisaCostViewModel(context);
            viewModel.content.set(c.costDesc);
            viewModel.cost.set(c.cost);
            total += c.cost;
        }
        cost.set(total);
    }

    /**
     * Loading is cleared on every path that ends the request: an error code, a reply without data,
     * a failed progress call or a delivered progress result.
     */
    public void onWatchProcess() {
        loading.set(true);
        // The code sent is the one shown on screen, taken from the result bean, together with the
        // fixed type 41.
        PelnoRaApi.getInstance().verifyPassportWithType(code.get(), cond, "41", null, lwBean -> {
            if (lwBean.getError() != 0) {
                loading.set(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
                return;
            }

            if (lwBean.getData() != null)
                getImmigrationDetail(lwBean.getData().getSid());
            else {
                loading.set(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
            }
        });
    }

    private void getImmigrationDetail(String sid) {
        PelnoRaApi.getInstance().getImmigrationProgress(sid, new FailureListener<LWBean<ImmigrationProgressBean>>() {
            @Override
            public void onFail(Throwable e) {
                loading.set(false);
            }

            @Override
            public void onSuccess(LWBean<ImmigrationProgressBean> lwBean) {
                // Not-ready replies retry with the same sid after one second, keeping loading true
                // between attempts.
                if (lwBean.isNotReady()) {
                    // progress not ready yet: poll again after one second
                    Observable.just(sid)
                            .delay(1L, TimeUnit.SECONDS)
                            .subscribe(new HeadHolderSubscriber<String>() {
                                @Override
                                public void onNext(String s) {
                                    getImmigrationDetail(s);
                                }
                            });
                    return;
                }

                if (lwBean.getData() != null) {
                    loading.set(false);
                    ImmigrationProgressActivity.Companion.start(activity, lwBean.getData());
                    activity.finish();
                    return;
                }

                // Reached when the reply is ready but carries no data, so the server message is
                // shown and the user stays on this screen.
                loading.set(false);
                ToastUtils.getInstance().showToast(lwBean.getMessage());
            }
        });
    }
}
