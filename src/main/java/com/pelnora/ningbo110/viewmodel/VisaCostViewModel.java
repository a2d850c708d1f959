/*
 * Holds an integer cost and a text content as observables for data binding, both created empty in
 * the constructor.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.common.viewmodel.BaseViewModel;

public class VisaCostViewModel extends BaseViewModel {
    /**
     * 费用
     */
    public ObservableInt cost;
    public ObservableField<String> content;

    public VisaCostViewModel(Context context) {
        super(context);
        cost = new ObservableInt();
        content = new ObservableField<>();
    }
}
