/*
 * Declares the binding type for the viewholder_news_item layout. It holds the bindable
 * NewsItemViewModel and offers static inflate and bind helpers, which delegate to ViewDataBinding
 * with that layout id. The Impl subclass supplies setViewModel and the view updates.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.NewsItemViewModel;

public abstract class ViewholderNewsItemBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected NewsItemViewModel mViewModel;
    protected ViewholderNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The Impl stores the view model, marks bit 0x10 dirty, notifies property id 1 and schedules a
     * rebind.
     */
    public abstract void setViewModel(@Nullable NewsItemViewModel ViewModel);
    @Nullable
    public com.pelnora.ningbo110.viewmodel.NewsItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ViewholderNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return  (ViewholderNewsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_news_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and no attach flag, so the returned binding's root view is not part of
        // any hierarchy.
        return  (ViewholderNewsItemBinding)ViewDataBinding.<ViewholderNewsItemBinding>inflateInternal(inflater, R.layout.viewholder_news_item, null, false, component);
    }
    public static ViewholderNewsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated; the cast holds only if that view came from
        // viewholder_news_item.
        return  (ViewholderNewsItemBinding)ViewDataBinding.bind(component, view, R.layout.viewholder_news_item);
    }
}
