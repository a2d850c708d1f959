/*
 * Declares the binding type for the viewholder_immigration_item2 layout. It holds the immItemName
 * text view and a bindable ImmigrationItemViewModel that a subclass supplies through setViewModel.
 * Each static inflate and bind overload passes this layout's id to the base class and casts the
 * result; the overloads without a component use the default binding component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationItemViewModel;

public abstract class ViewholderImmigrationItem2Binding extends ViewDataBinding {
    @NonNull
    public final TextView immItemName;

    /**
     * The subclass assigns this in setViewModel, and getViewModel returns it; it stays null until
     * set.
     */
    @Bindable
    protected ImmigrationItemViewModel mViewModel;

    protected ViewholderImmigrationItem2Binding(Object _bindingComponent, View _root,
                                                int _localFieldCount, TextView immItemName) {
        super(_bindingComponent, _root, _localFieldCount);
        // The text view comes from the subclass, which finds it in the inflated layout.
        this.immItemName = immItemName;
    }

    public abstract void setViewModel(@Nullable ImmigrationItemViewModel viewModel);

    @Nullable
    public ImmigrationItemViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ViewholderImmigrationItem2Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderImmigrationItem2Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object component) {
        // The cast holds only if the layout's binding class is this type or a subclass of it.
        return (ViewholderImmigrationItem2Binding) inflateInternal(inflater, R.layout.viewholder_immigration_item2, root, attachToRoot, component);
    }

    @NonNull
    public static ViewholderImmigrationItem2Binding inflate(@NonNull LayoutInflater inflater
    ) {
        // Inflates with no parent and without attaching, so the caller must add the root view to a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewholderImmigrationItem2Binding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        return (ViewholderImmigrationItem2Binding) inflateInternal(inflater, R.layout.viewholder_immigration_item2, null, false, component);
    }

    /**
     * The view must be the root of an already inflated viewholder_immigration_item2 layout.
     */
    public static ViewholderImmigrationItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewholderImmigrationItem2Binding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the base class check the view against this layout before returning
        // the binding.
        return (ViewholderImmigrationItem2Binding) bind(component, view, R.layout.viewholder_immigration_item2);
    }
}
