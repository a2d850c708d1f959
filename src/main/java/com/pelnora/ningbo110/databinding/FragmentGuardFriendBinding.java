/*
 * Typed binding base for the fragment_guard_friend layout. It holds a GuardFriendViewModel
 * variable and offers static inflate and bind factories that route into ViewDataBinding with that
 * layout id. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the matching overload that takes one. Subclasses supply setViewModel, which decides
 * whether assigning a model schedules any rebind.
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
import com.pelnora.ningbo110.viewmodel.GuardFriendViewModel;

public abstract class FragmentGuardFriendBinding extends ViewDataBinding {
  @Bindable
  protected GuardFriendViewModel mViewModel;

  protected FragmentGuardFriendBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // _localFieldCount is the number of observable slots the subclass may register for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Nullable
  public GuardFriendViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable GuardFriendViewModel viewModel);

  @NonNull
  public static FragmentGuardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and adds it under root only when attachToRoot is true;
    // the result is cast to this binding type.
    return ViewDataBinding.<FragmentGuardFriendBinding>inflateInternal(inflater, R.layout.fragment_guard_friend, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuardFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the returned root view is not attached to any
    // container.
    return ViewDataBinding.<FragmentGuardFriendBinding>inflateInternal(inflater, R.layout.fragment_guard_friend, null, false, component);
  }

  public static FragmentGuardFriendBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuardFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view that is already inflated from this layout instead of inflating
    // a new one.
    return (FragmentGuardFriendBinding)bind(component, view, R.layout.fragment_guard_friend);
  }
}
