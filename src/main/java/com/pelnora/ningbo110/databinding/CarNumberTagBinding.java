/*
 * Declares the typed binding for the car_number_tag layout, which holds one CommonTagViewModel and
 * is created either by inflating that layout or by attaching to a view already inflated from it.
 * The inflate and bind overloads that take no component pass DataBindingUtil's default component
 * to their deprecated counterparts. Those counterparts hand the layout id to the base class. The
 * concrete subclass supplies setViewModel and the actual view updates.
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
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel;

public abstract class CarNumberTagBinding extends ViewDataBinding {
  @Bindable
  protected CommonTagViewModel mViewModel;

  protected CarNumberTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CommonTagViewModel viewModel);

  @Nullable
  public CommonTagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CarNumberTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CarNumberTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CarNumberTagBinding>inflateInternal(inflater, R.layout.car_number_tag, root, attachToRoot, component);
  }

  @NonNull
  public static CarNumberTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CarNumberTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the inflated view unattached, with no parent layout params
    // applied.
    return ViewDataBinding.<CarNumberTagBinding>inflateInternal(inflater, R.layout.car_number_tag, null, false, component);
  }

  public static CarNumberTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CarNumberTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from car_number_tag so that the binding the base class finds for it is of
    // this type and the cast holds.
    return (CarNumberTagBinding)bind(component, view, R.layout.car_number_tag);
  }
}
