/*
 * Binding base for fragment_guard_trip that exposes seven views of that layout as public final
 * fields, among them a Baidu MapView, along with a GuardTripViewModel variable. A subclass locates
 * the views and hands them to the protected constructor, which stores each one once. The static
 * inflate and bind factories forward to ViewDataBinding with R.layout.fragment_guard_trip, passing
 * DataBindingUtil's default component when the caller supplies none. setViewModel is abstract, so
 * the subclass decides how a new model marks views dirty and queues a rebind.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuardTripViewModel;

public abstract class FragmentGuardTripBinding extends ViewDataBinding {
  @NonNull
  public final ImageView guardLocation;

  @NonNull
  public final MapView guardMap;

  @NonNull
  public final FrameLayout guardTripBottom;

  @NonNull
  public final LinearLayout guardTripEnd;

  @NonNull
  public final LinearLayout guardTripInput;

  @NonNull
  public final LinearLayout guardTripStart;

  @NonNull
  public final Button startFaceCheckBtn;

  @Bindable
  protected GuardTripViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the seven views
   * arrive already cast to their types and are stored unchanged.
   */
  protected FragmentGuardTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView guardLocation, MapView guardMap, FrameLayout guardTripBottom,
      LinearLayout guardTripEnd, LinearLayout guardTripInput, LinearLayout guardTripStart,
      Button startFaceCheckBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guardLocation = guardLocation;
    this.guardMap = guardMap;
    this.guardTripBottom = guardTripBottom;
    this.guardTripEnd = guardTripEnd;
    this.guardTripInput = guardTripInput;
    this.guardTripStart = guardTripStart;
    this.startFaceCheckBtn = startFaceCheckBtn;
  }

  @Nullable
  public GuardTripViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable GuardTripViewModel viewModel);

  @NonNull
  public static FragmentGuardTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it under root only when attachToRoot is true,
    // and casts the result to this type.
    return ViewDataBinding.<FragmentGuardTripBinding>inflateInternal(inflater, R.layout.fragment_guard_trip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuardTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuardTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the inflated root stays detached.
    return ViewDataBinding.<FragmentGuardTripBinding>inflateInternal(inflater, R.layout.fragment_guard_trip, null, false, component);
  }

  public static FragmentGuardTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuardTripBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches a binding to a view already inflated from this layout; the result is cast to this
    // type.
    return (FragmentGuardTripBinding)bind(component, view, R.layout.fragment_guard_trip);
  }
}
