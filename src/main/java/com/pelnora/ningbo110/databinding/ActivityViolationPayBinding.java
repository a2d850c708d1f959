/*
 * Declares the typed binding for the activity_violation_pay layout. It keeps the five id-bearing
 * views as public final fields and a bindable ViolationPayViewModel, and leaves setViewModel to a
 * subclass. The static inflate and bind methods go through ViewDataBinding and cast the result.
 * The overloads without a component use DataBindingUtil's default component.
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

public abstract class ActivityViolationPayBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageButton btnBack;
    @NonNull
    public final android.widget.RelativeLayout titleBar;
    @NonNull
    public final android.widget.TextView violationCarno;
    @NonNull
    public final android.widget.TextView violationCartype;
    @NonNull
    public final android.widget.TextView violationVin;
    /**
     * Holds the view model used by binding expressions. The subclass's setViewModel writes it, and
     * getViewModel returns it; it stays null until one is set.
     */
    @Bindable
    protected com.pelnora.ningbo110.viewmodel.ViolationPayViewModel mViewModel;

    /**
     * _localFieldCount sets how many observable registration slots the superclass keeps for this
     * binding.
     */
    protected ActivityViolationPayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton btnBack
        , android.widget.RelativeLayout titleBar
        , android.widget.TextView violationCarno
        , android.widget.TextView violationCartype
        , android.widget.TextView violationVin
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.titleBar = titleBar;
        this.violationCarno = violationCarno;
        this.violationCartype = violationCartype;
        this.violationVin = violationVin;
    }
    public abstract void setViewModel(@Nullable com.pelnora.ningbo110.viewmodel.ViolationPayViewModel viewModel);
    @Nullable
    public com.pelnora.ningbo110.viewmodel.ViolationPayViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityViolationPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params, and attachToRoot decides whether the inflated view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityViolationPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ActivityViolationPayBinding)inflateInternal(inflater, R.layout.activity_violation_pay, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityViolationPayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityViolationPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityViolationPayBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_violation_pay, null, false, bindingComponent);
    }
    /**
     * Binds a view that is already inflated from this layout instead of inflating a new one.
     */
    public static ActivityViolationPayBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityViolationPayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Passes the layout id so the binding made for that layout is created and cast to this
        // type.
        return (ActivityViolationPayBinding)bind(bindingComponent, view, R.layout.activity_violation_pay);
    }
}
