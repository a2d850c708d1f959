/*
 * Abstract binding for the progress header layout. It holds the @Bindable header view model and
 * offers static factories that either inflate R.layout.viewholder_immigration_progress_header or
 * bind an existing view. Each factory goes through ViewDataBinding, using either a given component
 * or DataBindingUtil's default one. The class declares no view fields, and setViewModel with its
 * view updates is left to a subclass.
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
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessHeaderViewModel;

/**
 * Abstract base class for inflated binding class
 */
public abstract class ViewholderImmigrationProgressHeaderBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and returned unchanged by getViewModel; it may be
     * null.
     */
    @Bindable
    protected ImmigrationProcessHeaderViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass may register; no views are
     * passed because this base holds none.
     */
    protected ViewholderImmigrationProgressHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setViewModel(@Nullable ImmigrationProcessHeaderViewModel ViewModel);

    @Nullable
    public ImmigrationProcessHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderImmigrationProgressHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderImmigrationProgressHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderImmigrationProgressHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_immigration_progress_header, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderImmigrationProgressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderImmigrationProgressHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the returned root gets no layout
        // params from a parent.
        return (ViewholderImmigrationProgressHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_immigration_progress_header, null, false, component);
    }
    public static ViewholderImmigrationProgressHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderImmigrationProgressHeaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding for the view, and the cast assumes the view was
        // inflated from this header layout.
        return (ViewholderImmigrationProgressHeaderBinding)bind(component, view, R.layout.viewholder_immigration_progress_header);
    }
}
