package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;

/**
 * One step of an application's progress: what happened, then when.
 */
public class ImmigrationProcessItemViewModel extends ViewHolderViewModel<ImmigrationProgressBean.Info> {

    public ObservableField<String> content = new ObservableField<>();

    public ImmigrationProcessItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(ImmigrationProgressBean.Info data) {
        content.set(data.statusDesc + "\n" + data.statusTime);
    }
}
