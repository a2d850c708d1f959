/*
 * Holds the bindable fields of one row in the license list; refresh copies the name, the selected
 * flag and the remaining score from the item on every bind.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.LicenseListBean;

public class LicenseManagerItemViewModel extends ViewHolderViewModel<LicenseListBean.Item> {

    public ObservableField<String> name = new ObservableField<>();
    /**
     * Unlike the detail header, the point here is kept as a String taken from left_score.
     */
    public ObservableField<String> point = new ObservableField<>();
    public ObservableBoolean selected = new ObservableBoolean();

    public LicenseManagerItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(LicenseListBean.Item item) {
        name.set(item.name);
        // The selected flag is set on the item by LicenseManagerViewModel before it notifies the
        // adapter, so binding only reads it.
        selected.set(item.selected);
        point.set(item.left_score);
    }
}
