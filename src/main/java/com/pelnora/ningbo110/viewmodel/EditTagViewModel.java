package com.pelnora.ningbo110.viewmodel;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.databinding.ObservableField;

/**
 * The "other" tag of a tag list: its label plus a free-text field (extra). The tag counts as
 * selected while the field holds text.
 */
public class EditTagViewModel extends CommonTagViewModel {

    public ObservableField<String> extra = new ObservableField<>();

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setSelect(!TextUtils.isEmpty(s));
        }
    };

    public EditTagViewModel(Context context) {
        super(context);
    }
}
