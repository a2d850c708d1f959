/*
 * Submits the cancellation of a move-car request from its reason screen. The activity passes the
 * shift id at construction and fills in the reason id and content; onCommit then sends all three
 * in one API call. On a success response the view model clears loading, posts a CancelMoveCarEvent
 * on the default EventBus, shows a toast and finishes the activity. When errorToast() returns
 * true, it stops before the event.
 */
package com.pelnora.ningbo110.viewmodel;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ActivityViewModel;
import com.pelnora.ningbo110.activity.CancelMoveCarReasonActivity;
import com.pelnora.ningbo110.entity.bean.common.LWBean;
import com.pelnora.ningbo110.entity.event.CancelMoveCarEvent;
import com.pelnora.util.ToastUtils;

import app.http.SuccessListener;

import org.greenrobot.eventbus.EventBus;

import app.api.PelnoRaApi;

public final class CancelMoveCarViewModel extends ActivityViewModel<CancelMoveCarReasonActivity> {

    private ObservableField<String> content = new ObservableField<>();

    private ObservableBoolean loading = new ObservableBoolean();

    private ObservableBoolean enabled = new ObservableBoolean();

    /**
     * Stays 0 until setReasonId is called, and onCommit sends it unchanged.
     */
    private int reasonId;

    private int shiftId;

    public CancelMoveCarViewModel(CancelMoveCarReasonActivity activity, int shiftId) {
        super(activity);
        this.shiftId = shiftId;
    }

    public final ObservableField<String> getContent() {
        return content;
    }

    public final void setContent(ObservableField<String> value) {
        this.content = value;
    }

    public final ObservableBoolean getLoading() {
        return loading;
    }

    public final void setLoading(ObservableBoolean value) {
        this.loading = value;
    }

    public final ObservableBoolean getEnabled() {
        return enabled;
    }

    public final void setEnabled(ObservableBoolean value) {
        this.enabled = value;
    }

    public final int getReasonId() {
        return reasonId;
    }

    public final void setReasonId(int value) {
        this.reasonId = value;
    }

    public final int getShiftId() {
        return shiftId;
    }

    public final void setShiftId(int value) {
        this.shiftId = value;
    }

    public final void onCommit() {
        // Set before the request so a bound progress view shows while the call is in flight; the
        // success callback clears it before any other step.
        this.loading.set(true);
        PelnoRaApi.getInstance().cancelMoveCar(this.reasonId, this.content.get(), this.shiftId, new SuccessListener<LWBean<Object>>() {
            @Override
            public final void onSuccess(LWBean<Object> lwBean) {
                CancelMoveCarViewModel.this.getLoading().set(false);
                // Returning here skips the event, toast and finish, so the screen stays open after
                // an error response.
                if (lwBean.errorToast()) return;
                // Posted before finish so subscribers can react while this activity is still
                // alive.
                EventBus.getDefault().post(new CancelMoveCarEvent());
                ToastUtils.getInstance().showToast("提交成功");
                CancelMoveCarViewModel.this.activity.finish();
            }
        });
    }
}
