/*
 * Declares the binding type for the license manager item layout. It exposes the progress donut and
 * its frame, holds the @Bindable view model, and offers static inflate and bind factories that all
 * resolve to R.layout.viewholder_license_manager_item. The concrete subclass supplies setViewModel
 * and the actual binding logic.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LicenseManagerItemViewModel;
import com.pelnora.ningbo110.widget.DonutProgress;

public abstract class ViewholderLicenseManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final DonutProgress donutProgress;

  @NonNull
  public final FrameLayout licenseManagerItemProgress;

  @Bindable
  protected LicenseManagerItemViewModel mViewModel;

  protected ViewholderLicenseManagerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DonutProgress donutProgress, FrameLayout licenseManagerItemProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.donutProgress = donutProgress;
    this.licenseManagerItemProgress = licenseManagerItemProgress;
  }

  public abstract void setViewModel(@Nullable LicenseManagerItemViewModel viewModel);

  @Nullable
  public LicenseManagerItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewholderLicenseManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overloads without a component pass DataBindingUtil.getDefaultComponent() to the
    // deprecated variants that take an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLicenseManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding for the inflated tree.
    return ViewDataBinding.<ViewholderLicenseManagerItemBinding>inflateInternal(inflater, R.layout.viewholder_license_manager_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderLicenseManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLicenseManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller adds the root view wherever it is
    // needed.
    return ViewDataBinding.<ViewholderLicenseManagerItemBinding>inflateInternal(inflater, R.layout.viewholder_license_manager_item, null, false, component);
  }

  public static ViewholderLicenseManagerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLicenseManagerItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that is already inflated from this layout, rather than inflating a new one,
    // and casts the result to this type.
    return (ViewholderLicenseManagerItemBinding)bind(component, view, R.layout.viewholder_license_manager_item);
  }
}
