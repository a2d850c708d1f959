/*
 * Typed handle for the activity_home layout, exposing the ad and home containers, the button row,
 * two tip views and a LockPatternView as final fields, plus a @Bindable HomeViewModel slot. A
 * subclass receives the views through the constructor and implements setViewModel. The static
 * inflate and bind methods build the binding from a LayoutInflater or from an already inflated
 * view. Each non-deprecated overload forwards to a deprecated one with
 * DataBindingUtil.getDefaultComponent(). The deprecated ones call ViewDataBinding with
 * R.layout.activity_home and cast the result.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.HomeViewModel;
import com.pelnora.ningbo110.widget.lockview.LockPatternView;

public abstract class ActivityHomeBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;
    @NonNull
    public final LinearLayout homeButtons;
    @NonNull
    public final FrameLayout homeContainer;
    @NonNull
    public final View homeMainMineTip;
    @NonNull
    public final View homeMainNewMsgTip;
    @NonNull
    public final LockPatternView lockView;
    @Bindable
    protected HomeViewModel mViewModel;

    protected ActivityHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout adContainer, LinearLayout homeButtons, FrameLayout homeContainer, View homeMainMineTip, View homeMainNewMsgTip, LockPatternView lockView) {
        // _localFieldCount is how many observable fields the subclass may register;
        // ActivityHomeBindingImpl passes 1 for viewModel.selected.
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.homeButtons = homeButtons;
        this.homeContainer = homeContainer;
        this.homeMainMineTip = homeMainMineTip;
        this.homeMainNewMsgTip = homeMainNewMsgTip;
        this.lockView = lockView;
    }

    public abstract void setViewModel(@Nullable HomeViewModel viewModel);

    @Nullable
    public HomeViewModel getViewModel() {
        // Returns null until setViewModel has stored a model.
        return mViewModel;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root; root may be null, in
        // which case nothing is attached.
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent with attachToRoot false, so the root view comes back detached and
        // gets no layout params from a parent.
        return (ActivityHomeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_home, null, false, component);
    }

    public static ActivityHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityHomeBinding)bind(component, view, R.layout.activity_home);
    }
}
