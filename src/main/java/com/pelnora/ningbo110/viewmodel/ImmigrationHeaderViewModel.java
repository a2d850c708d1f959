package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.common.activity.TActivity;
import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.activity.ImmigrationInputActivity;
import com.pelnora.ningbo110.activity.VisaInputActivity;
import com.pelnora.ningbo110.activity.WebActivity;
import com.pelnora.ningbo110.entity.bean.VarUrlBean;

import app.api.IconUrlStore;

/**
 * Entry buttons of the immigration services page. Form, guide, payment, refund and booking open
 * the web pages the server lists in common/urls (types 6, 7, 8, 9 and 0); the first four show
 * grey while their page is not offered. Progress query and endorsement open the app's own forms.
 */
public class ImmigrationHeaderViewModel extends ViewHolderViewModel<Void> {

    private final ObservableBoolean formEnable = new ObservableBoolean();
    private final ObservableBoolean guideEnable = new ObservableBoolean();
    private final ObservableBoolean payEnable = new ObservableBoolean();
    private final ObservableBoolean refundEnable = new ObservableBoolean();

    public ImmigrationHeaderViewModel(Context context) {
        super(context);
        formEnable.set(shown(IconUrlStore.getUrlBeanType6()));
        guideEnable.set(shown(IconUrlStore.getUrlBeanType7()));
        payEnable.set(shown(IconUrlStore.getUrlBeanType8()));
        refundEnable.set(shown(IconUrlStore.getUrlBeanType9()));
    }

    private static boolean shown(VarUrlBean bean) {
        return bean != null && bean.isShown();
    }

    private void open(VarUrlBean bean) {
        if (shown(bean)) {
            WebActivity.start(context, bean.url);
        }
    }

    public ObservableBoolean getFormEnable() {
        return formEnable;
    }

    public ObservableBoolean getGuideEnable() {
        return guideEnable;
    }

    public ObservableBoolean getPayEnable() {
        return payEnable;
    }

    public ObservableBoolean getRefundEnable() {
        return refundEnable;
    }

    public void onClickForm() {
        open(IconUrlStore.getUrlBeanType6());
    }

    public void onClickGuide() {
        open(IconUrlStore.getUrlBeanType7());
    }

    public void onClickPay() {
        open(IconUrlStore.getUrlBeanType8());
    }

    public void onClickRefund() {
        open(IconUrlStore.getUrlBeanType9());
    }

    public void onClickOrder() {
        open(IconUrlStore.getUrlBeanType0());
    }

    public void onClickQuery() {
        TActivity.start(context, ImmigrationInputActivity.class);
    }

    public void onClickVisa() {
        TActivity.start(context, VisaInputActivity.class);
    }
}
