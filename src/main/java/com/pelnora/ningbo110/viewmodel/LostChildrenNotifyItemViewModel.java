/*
 * Binds one lost-children list row, copying the item's name into the observable on every refresh.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;
import com.pelnora.ningbo110.entity.bean.LostChildrenItemBean;

public class LostChildrenNotifyItemViewModel extends ViewHolderViewModel<LostChildrenItemBean> {

    public ObservableField<String> name = new ObservableField<>();

    public LostChildrenNotifyItemViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(LostChildrenItemBean data) {
        name.set(data.name);
    }
}
