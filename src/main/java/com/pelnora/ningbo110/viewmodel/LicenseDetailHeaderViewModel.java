/*
 * Holds the bindable fields of the license detail header row; refresh overwrites every field from
 * one Info record each time the holder is bound.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;

public class LicenseDetailHeaderViewModel extends ViewHolderViewModel<LicenseDetailBean.Info> {

    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> tip = new ObservableField<>();
    public ObservableInt point = new ObservableInt();
    public ObservableBoolean error = new ObservableBoolean();

    public LicenseDetailHeaderViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(LicenseDetailBean.Info data) {
        // Mapping: xm to name, zero_time to time, syjf to point as an int, and out_time_tips to
        // tip.
        name.set(data.xm);
        time.set(data.zero_time);
        point.set(data.syjf);
        tip.set(data.out_time_tips);
        // This is the same isListError test that makes LicensePointDetailViewModel leave the item
        // rows empty, so the header can show why no rows appear.
        error.set(data.isListError());
    }
}
