package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LicenseManagerViewModel;

/**
 * Binding for R.layout.activity_license_manager: the list of saved licences and the add button.
 */
public abstract class ActivityLicenseManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton addLicenseButton;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView licenseManagerRecyclerView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected LicenseManagerViewModel mViewModel;

  protected ActivityLicenseManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton addLicenseButton, ImageButton btnBack,
      RecyclerView licenseManagerRecyclerView, RelativeLayout titleBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addLicenseButton = addLicenseButton;
    this.btnBack = btnBack;
    this.licenseManagerRecyclerView = licenseManagerRecyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable LicenseManagerViewModel viewModel);

  @Nullable
  public LicenseManagerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLicenseManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityLicenseManagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_license_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLicenseManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityLicenseManagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_license_manager, null, false, component);
  }

  public static ActivityLicenseManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLicenseManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLicenseManagerBinding)bind(component, view, R.layout.activity_license_manager);
  }
}
