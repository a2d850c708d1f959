/*
 * Abstract binding for the fragment_guard_time layout, carrying a GuardTimeViewModel variable and
 * static factories that build or attach a binding. Each inflate and bind overload without a
 * component passes DataBindingUtil's default component to the overload that takes one, which calls
 * into ViewDataBinding with R.layout.fragment_guard_time. How setViewModel stores the model and
 * whether it triggers a rebind is left to the subclass.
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
import com.pelnora.ningbo110.viewmodel.GuardTimeViewModel;

public abstract class FragmentGuardTimeBinding extends ViewDataBinding {
  @Bindable
  protected GuardTimeViewModel mViewModel;

  protected FragmentGuardTimeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount sets how many observables the subclass can register for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public GuardTimeViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable GuardTimeViewModel viewModel);

  @NonNull
  public static FragmentGuardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it under root only if attachToRoot is true,
    // and casts the result to this type.
    return ViewDataBinding.<FragmentGuardTimeBinding>inflateInternal(inflater, R.layout.fragment_guard_time, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuardTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root is returned detached from any container.
    return ViewDataBinding.<FragmentGuardTimeBinding>inflateInternal(inflater, R.layout.fragment_guard_time, null, false, component);
  }

  public static FragmentGuardTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuardTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout rather than inflating a new one.
    return (FragmentGuardTimeBinding)bind(component, view, R.layout.fragment_guard_time);
  }
}
