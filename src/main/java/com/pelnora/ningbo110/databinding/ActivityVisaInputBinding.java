/*
 * Declares the binding type for the activity_visa_input layout. It exposes the back button,
 * loading view and title bar as fields, plus a nullable VisaInputViewModel, while a subclass
 * supplies setViewModel. Each static inflate and bind method ends in a ViewDataBinding call keyed
 * by R.layout.activity_visa_input. The overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaInputViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityVisaInputBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final IndeterminateLoadingView loading;
    @NonNull
    public final RelativeLayout titleBar;
    @Bindable
    protected VisaInputViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its observer slots from it. The three
     * views are final and fixed for the binding's life.
     */
    protected ActivityVisaInputBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnBack, IndeterminateLoadingView loading, RelativeLayout titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.loading = loading;
        this.titleBar = titleBar;
    }

    @NonNull
    public static ActivityVisaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVisaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_visa_input and returns the binding created for it. attachToRoot
        // decides whether the new views are added to root.
        return (ActivityVisaInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_visa_input, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityVisaInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityVisaInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false mean the views are not attached, so the caller adds getRoot() to a
        // parent itself.
        return (ActivityVisaInputBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_visa_input, null, false, component);
    }

    public static ActivityVisaInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVisaInputBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated hierarchy instead of inflating one. view must be the root of
        // activity_visa_input.
        return (ActivityVisaInputBinding) ViewDataBinding.bind(component, view, R.layout.activity_visa_input);
    }

    @Nullable
    public VisaInputViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable VisaInputViewModel viewModel);


}
