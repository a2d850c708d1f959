/*
 * Typed handle for the activity_visa_addr layout: it keeps the back button, title bar and address
 * input handed in by a subclass, the bindable view model, and static factories that inflate or
 * bind that layout. The overloads without a component use DataBindingUtil's default one. The
 * others cast the result of the base class's inflateInternal or bind to this type.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaAddrViewModel;

public abstract class ActivityVisaAddrBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final EditText visaAddrText;
    /**
     * Written by a subclass's setViewModel; getViewModel returns it, null until one is set.
     */
    @Bindable
    protected VisaAddrViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers; the three views
     * come from its bindings array.
     */
    protected ActivityVisaAddrBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnBack
        , RelativeLayout titleBar
        , EditText visaAddrText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.titleBar = titleBar;
        this.visaAddrText = visaAddrText;
    }
    public abstract void setViewModel(@Nullable VisaAddrViewModel viewModel);
    @Nullable
    public VisaAddrViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityVisaAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVisaAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with a layout inflater, root may be null, and attachToRoot true adds the inflated
        // view to root.
        return (ActivityVisaAddrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_visa_addr, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVisaAddrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVisaAddrBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the view is inflated without being attached anywhere.
        return (ActivityVisaAddrBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_visa_addr, null, false, component);
    }
    public static ActivityVisaAddrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVisaAddrBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an activity_visa_addr layout, since the result is cast to this
        // type.
        return (ActivityVisaAddrBinding) ViewDataBinding.bind(component, view, R.layout.activity_visa_addr);
    }
}
