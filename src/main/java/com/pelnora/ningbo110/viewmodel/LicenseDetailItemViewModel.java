/*
 * Holds the bindable fields of one deduction row; refresh overwrites all four fields on each bind,
 * so a recycled holder keeps nothing from its previous item.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.LicenseDetailBean;

public class LicenseDetailItemViewModel extends ViewHolderViewModel<LicenseDetailBean.Item> {

    public  ObservableField<String> number = new ObservableField<>();
    public  ObservableField<String> reason = new ObservableField<>();
    public ObservableInt point = new ObservableInt();
    public ObservableLong time = new ObservableLong();

    public LicenseDetailItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(LicenseDetailBean.Item item) {
        // Mapping: hphm to number, deduct_reason to reason, violate_time to time as a long, and
        // deduct_score to point as an int.
        number.set(item.hphm);
        reason.set(item.deduct_reason);
        time.set(item.violate_time);
        point.set(item.deduct_score);
    }
}
