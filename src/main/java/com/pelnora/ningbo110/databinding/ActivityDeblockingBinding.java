/*
 * Holds the views of the activity_deblocking layout and the DeblockingViewModel bound to them, and
 * leaves setViewModel to a subclass. Callers get an instance from a static inflate method, which
 * inflates R.layout.activity_deblocking, or from bind, which wraps a view already inflated from
 * that layout. The shorter overloads pass DataBindingUtil.getDefaultComponent() down to the
 * deprecated forms that take a component. The view fields are set once in the constructor and
 * never change; mViewModel changes only through the subclass.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.DeblockingViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;
import com.zhy.view.flowlayout.TagFlowLayout;

public abstract class ActivityDeblockingBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button deblockingCommit;

  @NonNull
  public final TagFlowLayout deblockingNumberLayout;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout rectView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Read by getViewModel and written only by a subclass, so it stays null until setViewModel runs.
   */
  @Bindable
  protected DeblockingViewModel mViewModel;

  protected ActivityDeblockingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button deblockingCommit, TagFlowLayout deblockingNumberLayout,
      IndeterminateLoadingView loading, RelativeLayout rectView, ScrollView scrollView,
      RelativeLayout titleBar) {
    // The superclass takes the component, the root view and the number of observable fields the
    // subclass tracks before the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.deblockingCommit = deblockingCommit;
    this.deblockingNumberLayout = deblockingNumberLayout;
    this.loading = loading;
    this.rectView = rectView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable DeblockingViewModel viewModel);

  @Nullable
  public DeblockingViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with the component taken from DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. When attachToRoot is true the inflated view is
    // added to root; root may be null when not attaching.
    return ViewDataBinding.<ActivityDeblockingBinding>inflateInternal(inflater, R.layout.activity_deblocking, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeblockingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeblockingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated view is not attached to any parent.
    return ViewDataBinding.<ActivityDeblockingBinding>inflateInternal(inflater, R.layout.activity_deblocking, null, false, component);
  }

  public static ActivityDeblockingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeblockingBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view inflated from R.layout.activity_deblocking and casts the
    // result to this type.
    return (ActivityDeblockingBinding)bind(component, view, R.layout.activity_deblocking);
  }
}
