/*
 * Holds typed references to the notify screen's back button, two text views and title bar, plus a
 * NotifyViewModel slot, and builds instances from the activity_notify layout. Every static factory
 * ends in ViewDataBinding.inflateInternal or bind with that layout id and casts the result to this
 * type. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one. Subclasses supply setViewModel, while getViewModel returns
 * whatever they stored in mViewModel.
 */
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

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.NotifyViewModel;

public abstract class ActivityNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView notifyLost;

  @NonNull
  public final TextView notifyMovecar;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected NotifyViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, and _localFieldCount is the number of
   * observable slots the base class tracks for this binding.
   */
  protected ActivityNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, TextView notifyLost, TextView notifyMovecar, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.notifyLost = notifyLost;
    this.notifyMovecar = notifyMovecar;
    this.titleBar = titleBar;
  }

  /**
   * An implementation must write the argument into mViewModel, or getViewModel will not reflect
   * it.
   */
  public abstract void setViewModel(@Nullable NotifyViewModel viewModel);

  @Nullable
  public NotifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true with a non-null root adds the inflated layout to that parent
    // straight away.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityNotifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root is returned detached and the
    // caller must add it to a hierarchy itself.
    return (ActivityNotifyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_notify, null, false, component);
  }

  public static ActivityNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds the activity_notify layout instead of inflating a new one.
    return (ActivityNotifyBinding)bind(component, view, R.layout.activity_notify);
  }
}
