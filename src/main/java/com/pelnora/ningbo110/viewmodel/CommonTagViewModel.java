/*
 * Holds the text and selected state of one tag chip; the setters write into the existing
 * observables, so bound views update in place. DeblockingViewModel stores one per tag view as that
 * view's tag.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.BaseViewModel;

public class CommonTagViewModel extends BaseViewModel {

    public ObservableBoolean selected = new ObservableBoolean();

    public ObservableField<String> text = new ObservableField<>();

    public CommonTagViewModel(Context context) {
        super(context);
    }

    public void setText(String text) {
        this.text.set(text);
    }

    public void setSelect(boolean isSelect) {
        this.selected.set(isSelect);
    }
}
