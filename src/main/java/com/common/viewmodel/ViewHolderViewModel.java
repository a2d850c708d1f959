package com.common.viewmodel;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

/**
 * View model of one list row (BindingViewHolder): holds the row's item and whether it is the
 * first or last row; init turns true once an item was shown.
 */
public class ViewHolderViewModel<T> extends BaseViewModel {
    public T data;
    public ObservableBoolean init = new ObservableBoolean();
    public ObservableBoolean first = new ObservableBoolean();
    public ObservableBoolean last = new ObservableBoolean();

    public ViewHolderViewModel(Context context) {
        super(context);
    }

    /** Shows the item; subclasses fill their fields from it. */
    public void refresh(T data) {
    }

    public void bindData(T data) {
        this.data = data;
        refresh(data);
        init.set(true);
    }

    public void first(boolean first) {
        this.first.set(first);
    }

    public void last(boolean last) {
        this.last.set(last);
    }
}
