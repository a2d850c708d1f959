package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.SearchRecordsBean;

/**
 * One saved immigration search: who, when, which document and its status.
 */
public class ImmigrationItemViewModel extends ViewHolderViewModel<SearchRecordsBean> {

    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> content = new ObservableField<>();
    public ObservableField<String> status = new ObservableField<>();

    public ImmigrationItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(SearchRecordsBean data) {
        name.set(data.name);
        time.set(data.time);
        content.set(data.typeShow);
        status.set(data.status);
    }
}
