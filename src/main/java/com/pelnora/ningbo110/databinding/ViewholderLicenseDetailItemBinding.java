/*
 * Declares the view fields and view model slot for the license detail item layout, and provides
 * static inflate and bind entry points that create its binding through the data binding library. A
 * subclass supplies the views through the constructor and implements setViewModel. Callers reach
 * the views through the public final fields and the current model through getViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LicenseDetailItemViewModel;

public abstract class ViewholderLicenseDetailItemBinding extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel. getViewModel returns it as is, which is null until a
     * model is set.
     */
    @Bindable
    protected LicenseDetailItemViewModel mViewModel;
    @NonNull
    public final FrameLayout licenseDetailItemDivider;
    @NonNull
    public final ImageView licenseDetailItemIcon;
    @NonNull
    public final TextView licenseDetailItemNumber;
    @NonNull
    public final TextView licenseDetailItemPoint;
    @NonNull
    public final TextView licenseDetailItemReason;
    @NonNull
    public final View licenseDetailItemStub;
    @NonNull
    public final TextView licenseDetailItemTime;
    protected ViewholderLicenseDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount

        , FrameLayout licenseDetailItemDivider
        , ImageView licenseDetailItemIcon
        , TextView licenseDetailItemNumber
        , TextView licenseDetailItemPoint
        , TextView licenseDetailItemReason
        , View licenseDetailItemStub
        , TextView licenseDetailItemTime) {
        // The subclass finds the views and passes them in. They are stored once and stay fixed for
        // the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);this.licenseDetailItemDivider = licenseDetailItemDivider;
        this.licenseDetailItemIcon = licenseDetailItemIcon;
        this.licenseDetailItemNumber = licenseDetailItemNumber;
        this.licenseDetailItemPoint = licenseDetailItemPoint;
        this.licenseDetailItemReason = licenseDetailItemReason;
        this.licenseDetailItemStub = licenseDetailItemStub;
        this.licenseDetailItemTime = licenseDetailItemTime;
    }
    public abstract void setViewModel(@Nullable LicenseDetailItemViewModel viewModel);
    @Nullable
    public LicenseDetailItemViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ViewholderLicenseDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated root is added to the given parent. With false, the
        // parent only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderLicenseDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal builds the binding for viewholder_license_detail_item with the given
        // component, and the library hands that component to the binding adapters.
        return (ViewholderLicenseDetailItemBinding)ViewDataBinding.<ViewholderLicenseDetailItemBinding>inflateInternal(inflater, R.layout.viewholder_license_detail_item, root, attachToRoot, component);
    }
    @NonNull
    public static ViewholderLicenseDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ViewholderLicenseDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the result is detached and the layout params on the XML root are
        // not applied.
        return (ViewholderLicenseDetailItemBinding)ViewDataBinding.<ViewholderLicenseDetailItemBinding>inflateInternal(inflater, R.layout.viewholder_license_detail_item, null, false, component);
    }
    public static ViewholderLicenseDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViewholderLicenseDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an existing view inflated from this layout. The layout id tells the library which
        // binding class to create.
        return (ViewholderLicenseDetailItemBinding)bind(component, view, R.layout.viewholder_license_detail_item);
    }
}
