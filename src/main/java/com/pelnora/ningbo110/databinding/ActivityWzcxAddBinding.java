/*
 * Declares the views of the activity_wzcx_add layout as fields, together with the inflate and bind
 * factories that create a binding for it. Each factory without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. Those overloads call
 * ViewDataBinding with R.layout.activity_wzcx_add, so the layout is fixed here. The view model
 * lives in mViewModel, is read through getViewModel, and is set only through the abstract
 * setViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.WZCXAddViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Holds eleven view references, each assigned once in the constructor and kept as a final field.
 */
public abstract class ActivityWzcxAddBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final Button btnDeblock;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final EditText carEngineNum;
    @NonNull
    public final ImageView carHelp;
    @NonNull
    public final EditText carIdCardNum;
    @NonNull
    public final TextView carNumProText;
    @NonNull
    public final EditText carNumText;
    @NonNull
    public final EditText carVinNum;
    @NonNull
    public final IndeterminateLoadingView loading;
    @NonNull
    public final RelativeLayout titleBar;
    @Bindable
    protected WZCXAddViewModel mViewModel;

    /**
     * _localFieldCount is passed through to ViewDataBinding and must equal the number of
     * observable fields a subclass registers.
     */
    protected ActivityWzcxAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnBack
        , Button btnDeblock
        , Button btnOk
        , EditText carEngineNum
        , ImageView carHelp
        , EditText carIdCardNum
        , TextView carNumProText
        , EditText carNumText
        , EditText carVinNum
        , IndeterminateLoadingView loading
        , RelativeLayout titleBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnDeblock = btnDeblock;
        this.btnOk = btnOk;
        this.carEngineNum = carEngineNum;
        this.carHelp = carHelp;
        this.carIdCardNum = carIdCardNum;
        this.carNumProText = carNumProText;
        this.carNumText = carNumText;
        this.carVinNum = carVinNum;
        this.loading = loading;
        this.titleBar = titleBar;
    }

    /**
     * Left abstract; the concrete binding decides how a new view model reaches the views.
     */
    public abstract void setViewModel(@Nullable WZCXAddViewModel viewModel);

    @Nullable
    public WZCXAddViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * attachToRoot with a non-null root adds the inflated view to root, as LayoutInflater.inflate
     * does.
     */
    @NonNull
    public static ActivityWzcxAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWzcxAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityWzcxAddBinding>inflateInternal(inflater, R.layout.activity_wzcx_add, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWzcxAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null root and false, so the view is created detached and gets no layout
     * params from a parent.
     */
    @NonNull
    @Deprecated
    public static ActivityWzcxAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWzcxAddBinding>inflateInternal(inflater, R.layout.activity_wzcx_add, null, false, component);
    }
    public static ActivityWzcxAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWzcxAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind looks up the binding for this layout id, and the cast returns it as this
        // type.
        return (ActivityWzcxAddBinding)bind(component, view, R.layout.activity_wzcx_add);
    }
}
