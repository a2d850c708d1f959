/*
 * Holds typed references to the user-bind screen's back button, title bar and the image views
 * qqArrow, wbArrow and wxArrow, plus a UserBindViewModel slot, and builds instances from the
 * activity_user_bind layout. Every static factory calls ViewDataBinding.inflateInternal or bind
 * with that layout id and casts the result to this type. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Subclasses supply
 * setViewModel, and getViewModel returns the mViewModel they store.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.UserBindViewModel;

public abstract class ActivityUserBindBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView qqArrow;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView wbArrow;

  @NonNull
  public final ImageView wxArrow;

  @Bindable
  protected UserBindViewModel mViewModel;

  /**
   * The views arrive already located by the subclass, and _localFieldCount tells the base class
   * how many observable slots to track.
   */
  protected ActivityUserBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageView qqArrow, RelativeLayout titleBar, ImageView wbArrow,
      ImageView wxArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.qqArrow = qqArrow;
    this.titleBar = titleBar;
    this.wbArrow = wbArrow;
    this.wxArrow = wxArrow;
  }

  /**
   * An implementation must store the argument in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable UserBindViewModel viewModel);

  @Nullable
  public UserBindViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot true, the inflated layout is added to that parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityUserBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_bind, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUserBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return the root detached, so the caller must place it
    // in a hierarchy.
    return (ActivityUserBindBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_user_bind, null, false, component);
  }

  public static ActivityUserBindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUserBindBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that already holds the activity_user_bind layout instead of inflating a new
    // one.
    return (ActivityUserBindBinding)bind(component, view, R.layout.activity_user_bind);
  }
}
