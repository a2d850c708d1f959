/*
 * Gives typed access to the activity_guard_addr layout's search box, list and title bar, and holds
 * the GuardAddrViewModel bound to it. Every static inflate and bind overload ends in
 * ViewDataBinding, which builds the concrete subclass for this layout and returns it cast to this
 * type. Storing a model goes through the abstract setViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuardAddrViewModel;

public abstract class ActivityGuardAddrBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView guardAddrRecyclerView;

    @NonNull
    public final EditText guardAddrSearch;

    /**
     * Returned by getViewModel and null until a subclass's setViewModel stores a model.
     */
    @Bindable
    protected GuardAddrViewModel mViewModel;

    @NonNull
    public final RelativeLayout titleBar;

    /**
     * Views are passed in already looked up, so each public field is fixed for the binding's life;
     * _localFieldCount sets how many observables can be tracked.
     */
    protected ActivityGuardAddrBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView guardAddrRecyclerView, EditText guardAddrSearch,
        RelativeLayout titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guardAddrRecyclerView = guardAddrRecyclerView;
        this.guardAddrSearch = guardAddrSearch;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable GuardAddrViewModel viewModel);

    @Nullable
    public GuardAddrViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityGuardAddrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGuardAddrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root parent only supplies layout params and the inflated
        // view is returned unattached.
        return (ActivityGuardAddrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_guard_addr, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityGuardAddrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityGuardAddrBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so the returned root has no parent layout params until added to a
        // container.
        return (ActivityGuardAddrBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_guard_addr, null, false, component);
    }

    public static ActivityGuardAddrBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityGuardAddrBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_guard_addr; bind ties the existing
        // hierarchy to that layout id.
        return (ActivityGuardAddrBinding)bind(component, view, R.layout.activity_guard_addr);
    }
}
