/*
 * Abstract binding for the progress item layout. It exposes the icon image, a plain stub view and
 * the time text as public final fields that are set once in the constructor. It also holds the
 * @Bindable item view model and offers static factories that inflate
 * R.layout.viewholder_immigration_progress_item or bind an existing view through ViewDataBinding.
 * setViewModel is left to a subclass.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessItemViewModel;

/**
 * Abstract base class for inflated binding class
 */
public abstract class ViewholderImmigrationProgressItemBinding extends ViewDataBinding {
    /**
     * Public so a holder can reach these views directly. The constructor assigns them from its
     * arguments and they are never reassigned.
     */
    @NonNull
    public final ImageView immigrationItemIcon;
    @NonNull
    public final View immigrationItemStub;
    @NonNull
    public final TextView immigrationItemTime;

    /**
     * Set through the subclass's setViewModel; getViewModel returns it as it is and may return
     * null.
     */
    @Bindable
    protected ImmigrationProcessItemViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding unchanged, and the three views are stored exactly
     * as passed in.
     */
    protected ViewholderImmigrationProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView immigrationItemIcon
        , View immigrationItemStub
        , TextView immigrationItemTime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.immigrationItemIcon = immigrationItemIcon;
        this.immigrationItemStub = immigrationItemStub;
        this.immigrationItemTime = immigrationItemTime;
    }
    public abstract void setViewModel(@Nullable ImmigrationProcessItemViewModel ViewModel);

    @Nullable
    public ImmigrationProcessItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderImmigrationProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; attachToRoot decides whether the inflated row
        // is added to root or only takes its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderImmigrationProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ViewholderImmigrationProgressItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_immigration_progress_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderImmigrationProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderImmigrationProgressItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attach, so the row has no parent layout params until a
        // caller adds it.
        return (ViewholderImmigrationProgressItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.viewholder_immigration_progress_item, null, false, component);
    }
    public static ViewholderImmigrationProgressItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderImmigrationProgressItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding for view, and the cast assumes the view came from the
        // progress item layout.
        return (ViewholderImmigrationProgressItemBinding)bind(component, view, R.layout.viewholder_immigration_progress_item);
    }
}
