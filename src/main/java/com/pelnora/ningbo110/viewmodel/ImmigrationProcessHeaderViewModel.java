package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.ImmigrationProgressBean;

/**
 * Head of an application's progress: applicant, document type, current status and, once it is
 * mailed, the EMS number.
 */
public class ImmigrationProcessHeaderViewModel extends ViewHolderViewModel<ImmigrationProgressBean> {

    public ObservableField<String> type = new ObservableField<>();
    public ObservableField<String> status = new ObservableField<>();
    public ObservableField<String> name = new ObservableField<>();
    public ObservableField<String> sex = new ObservableField<>();
    public ObservableField<String> birth = new ObservableField<>();
    public ObservableField<String> ems = new ObservableField<>();

    public ImmigrationProcessHeaderViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(ImmigrationProgressBean data) {
        type.set(data.passTypeShow);
        status.set(data.statusDesc);
        name.set(data.chnName);
        sex.set(data.sex);
        birth.set(data.birthday);
        ems.set(data.emsCode);
    }
}
