/*
 * Holds typed references to the views of the cancel-move-car reason layout, plus its
 * CancelMoveCarViewModel variable. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_cancelmovecar_reason. The cast to
 * this type relies on the binding created for that layout being a subclass, such as
 * ActivityCancelmovecarReasonBindingImpl. The subclass passes the located views to the constructor
 * and implements setViewModel. getViewModel returns null until a model is set.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.CancelMoveCarViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityCancelmovecarReasonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout feedbackBtnLayout;

  @NonNull
  public final RelativeLayout feedbackContentLayout;

  @NonNull
  public final LinearLayout feedbackReasonContainer;

  @NonNull
  public final LinearLayout feedbackReasonLayout;

  /**
   * Progress indicator; the subclass shows or hides it from the view model's loading flag.
   */
  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected CancelMoveCarViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass can watch. The views arrive
   * already found in the inflated tree, so this constructor only stores them.
   */
  protected ActivityCancelmovecarReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, RelativeLayout feedbackBtnLayout,
      RelativeLayout feedbackContentLayout, LinearLayout feedbackReasonContainer,
      LinearLayout feedbackReasonLayout, IndeterminateLoadingView loading,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.feedbackBtnLayout = feedbackBtnLayout;
    this.feedbackContentLayout = feedbackContentLayout;
    this.feedbackReasonContainer = feedbackReasonContainer;
    this.feedbackReasonLayout = feedbackReasonLayout;
    this.loading = loading;
    this.titleBar = titleBar;
  }

  @Nullable
  public CancelMoveCarViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the views pick up its
   * values on the next pass.
   */
  public abstract void setViewModel(@Nullable CancelMoveCarViewModel viewModel);

  @NonNull
  public static ActivityCancelmovecarReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCancelmovecarReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityCancelmovecarReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cancelmovecar_reason, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCancelmovecarReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCancelmovecarReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityCancelmovecarReasonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_cancelmovecar_reason, null, false, component);
  }

  public static ActivityCancelmovecarReasonBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the view passed must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCancelmovecarReasonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityCancelmovecarReasonBinding)bind(component, view, R.layout.activity_cancelmovecar_reason);
  }
}
