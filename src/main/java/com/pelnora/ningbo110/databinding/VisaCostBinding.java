/*
 * Declares the binding type for the visa_cost layout. It keeps the bindable VisaCostViewModel,
 * exposes the costContainer RelativeLayout and the visaCostText TextView as public final fields,
 * and offers static inflate and bind helpers that go through ViewDataBinding with
 * R.layout.visa_cost. The Impl subclass passes the view references to the constructor and
 * implements setViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaCostViewModel;

public abstract class VisaCostBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected VisaCostViewModel mViewModel;
    /**
     * These fields are set once from the subclass constructor, so callers can reach the two views
     * directly.
     */
    @NonNull
    public final RelativeLayout costContainer;
    @NonNull
    public final TextView visaCostText;
    protected VisaCostBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout costContainer, TextView visaCostText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.costContainer = costContainer;
        this.visaCostText = visaCostText;
    }
    public abstract void setViewModel(@Nullable VisaCostViewModel ViewModel);
    @Nullable
    public com.pelnora.ningbo110.viewmodel.VisaCostViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static VisaCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VisaCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return  (VisaCostBinding)ViewDataBinding.inflateInternal(inflater, R.layout.visa_cost, root, attachToRoot, component);
    }
    @NonNull
    public static VisaCostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static VisaCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the result is not attached to any view hierarchy.
        return  (VisaCostBinding)ViewDataBinding.<VisaCostBinding>inflateInternal(inflater, R.layout.visa_cost, null, false, component);
    }
    public static VisaCostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VisaCostBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from the visa_cost layout.
        return  (VisaCostBinding)ViewDataBinding.bind(component, view, R.layout.visa_cost);
    }
}
