/*
 * Holds the bindable fields of one report row; refresh maps addr to address, extra to content and
 * report_time to time on every bind.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.LostChildrenMyVertifyBean;

public class LostChildrenMyCarmeraItemViewModel extends ViewHolderViewModel<LostChildrenMyVertifyBean.Child> {

    public ObservableField<String> address = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();

    public LostChildrenMyCarmeraItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(LostChildrenMyVertifyBean.Child data) {
        address.set(data.addr);
        content.set(data.extra);
        time.set(data.report_time);
    }
}
