package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationProcessViewModel;

/**
 * Binding for R.layout.activity_immigration_process: the progress list and the background shown
 * once the application has status rows.
 */
public abstract class ActivityImmigrationProcessBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView immigrationProcessBg;

  @NonNull
  public final RecyclerView immigrationProcessRecyclerView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected ImmigrationProcessViewModel mViewModel;

  protected ActivityImmigrationProcessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, ImageView immigrationProcessBg,
      RecyclerView immigrationProcessRecyclerView, RelativeLayout titleBar, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.immigrationProcessBg = immigrationProcessBg;
    this.immigrationProcessRecyclerView = immigrationProcessRecyclerView;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable ImmigrationProcessViewModel viewModel);

  @Nullable
  public ImmigrationProcessViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityImmigrationProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImmigrationProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (ActivityImmigrationProcessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_immigration_process, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImmigrationProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImmigrationProcessBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActivityImmigrationProcessBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_immigration_process, null, false, component);
  }

  public static ActivityImmigrationProcessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImmigrationProcessBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImmigrationProcessBinding)bind(component, view, R.layout.activity_immigration_process);
  }
}
