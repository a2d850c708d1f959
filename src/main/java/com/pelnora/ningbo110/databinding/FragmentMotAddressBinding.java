/*
 * Declares the binding type for the fragment_mot_address layout, holding an
 * MOTAddressListViewModel that subclasses store through setViewModel. The inflate methods create
 * the layout, and the bind methods attach to a view that is already inflated. Each overload
 * without a component argument passes DataBindingUtil's default component.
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
import com.pelnora.ningbo110.viewmodel.MOTAddressListViewModel;

public abstract class FragmentMotAddressBinding extends ViewDataBinding {
    /**
     * Written by the subclass's setViewModel and returned by getViewModel; it is null until a view
     * model is set.
     */
    @Bindable
    protected MOTAddressListViewModel mViewModel;

    protected FragmentMotAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable MOTAddressListViewModel viewModel);

    @Nullable
    public MOTAddressListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMotAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMotAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which layout is inflated. When attachToRoot is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<FragmentMotAddressBinding>inflateInternal(inflater, R.layout.fragment_mot_address, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentMotAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentMotAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and no attachment, so the returned root view is left detached.
        return ViewDataBinding.<FragmentMotAddressBinding>inflateInternal(inflater, R.layout.fragment_mot_address, null, false, component);
    }
    public static FragmentMotAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentMotAddressBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of a fragment_mot_address layout for the result to match this
        // binding type.
        return (FragmentMotAddressBinding)bind(component, view, R.layout.fragment_mot_address);
    }
}
