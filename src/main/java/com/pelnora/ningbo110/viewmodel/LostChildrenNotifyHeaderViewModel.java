/*
 * Backs the header of the lost-children notice form. refresh stores the given HeaderData reference
 * rather than copying its values. The layout therefore binds the very observables that the data's
 * creator holds and reads.
 */
package com.pelnora.ningbo110.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.common.viewmodel.ViewHolderViewModel;

public class LostChildrenNotifyHeaderViewModel extends ViewHolderViewModel<LostChildrenNotifyHeaderViewModel.HeaderData> {

    /**
     * Each field is itself an observable: the checked flag and four text values.
     */
    public static class HeaderData{

        public ObservableBoolean checked = new ObservableBoolean();
        public ObservableField<String> title = new ObservableField<>();
        public ObservableField<String> phone = new ObservableField<>();
        public ObservableField<String> description = new ObservableField<>();
        public ObservableField<String> address = new ObservableField<>();
    }

    /**
     * Null until the first refresh, and replaced whole on each later one.
     */
    public HeaderData headerData;

    public LostChildrenNotifyHeaderViewModel(Context context) {
        super(context);
    }

    @Override
    public void refresh(HeaderData data) {
        headerData = data;
    }
}
