/*
 * Declares the binding type for the lost-children notify item layout. It holds only the @Bindable
 * view model, with no view fields. Its static methods inflate viewholder_lost_children_notify_item
 * or bind an existing view and cast the result to this type, while the subclass implements
 * setViewModel and the binding work.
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
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyItemViewModel;

public abstract class ViewholderLostChildrenNotifyItemBinding extends ViewDataBinding {
    @Bindable
    protected LostChildrenNotifyItemViewModel mViewModel;

    protected ViewholderLostChildrenNotifyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The subclass passes how many observable listener slots it needs.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable LostChildrenNotifyItemViewModel ViewModel);

    @Nullable
    public LostChildrenNotifyItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderLostChildrenNotifyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil to the overload that takes a
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderLostChildrenNotifyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderLostChildrenNotifyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lost_children_notify_item, root, attachToRoot, component);
    }

    @NonNull
    public static ViewholderLostChildrenNotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderLostChildrenNotifyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated with no parent, so the view is not attached and gets no parent layout params.
        return (ViewholderLostChildrenNotifyItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_lost_children_notify_item, null, false, component);
    }

    public static ViewholderLostChildrenNotifyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderLostChildrenNotifyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from the notify item layout and casts the result to this
        // type.
        return (ViewholderLostChildrenNotifyItemBinding) ViewDataBinding.bind(component, view, R.layout.viewholder_lost_children_notify_item);
    }
}
