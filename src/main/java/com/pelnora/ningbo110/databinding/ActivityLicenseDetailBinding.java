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
import com.pelnora.ningbo110.viewmodel.LicensePointDetailViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Binding for R.layout.activity_license_detail: the points list and the loading view; the
 * manager button opens the saved licences.
 */
public abstract class ActivityLicenseDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton licenseManagerButton;

  @NonNull
  public final RecyclerView licenseDetailRecyclerView;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected LicensePointDetailViewModel mViewModel;

  protected ActivityLicenseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton licenseManagerButton, RecyclerView licenseDetailRecyclerView,
      IndeterminateLoadingView loading, RelativeLayout titleBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.licenseManagerButton = licenseManagerButton;
    this.licenseDetailRecyclerView = licenseDetailRecyclerView;
    this.loading = loading;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable LicensePointDetailViewModel viewModel);

  @Nullable
  public LicensePointDetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLicenseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityLicenseDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_license_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLicenseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLicenseDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityLicenseDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_license_detail, null, false, component);
  }

  public static ActivityLicenseDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLicenseDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLicenseDetailBinding)bind(component, view, R.layout.activity_license_detail);
  }
}
