/*
 * Declares the typed binding for the lost-children camera-list layout. It holds a reference to the
 * layout's title bar and a nullable view model slot, and offers static factories that either
 * inflate the layout or wrap a view already inflated from it. The short inflate and bind overloads
 * forward to the variants that take a binding component, passing the default one. Only those
 * variants touch the layout, and only through ViewDataBinding. The concrete subclass supplies
 * setViewModel and the rebinding logic, and getViewModel hands back whatever was last set.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraViewModel;

public abstract class ActivityLostChildrenMyCarmeraBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Written by the subclass's setViewModel and stays null until a view model is assigned.
   */
  @Bindable
  protected LostChildrenMyCarmeraViewModel mViewModel;

  protected ActivityLostChildrenMyCarmeraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable LostChildrenMyCarmeraViewModel viewModel);

  @Nullable
  public LostChildrenMyCarmeraViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLostChildrenMyCarmeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLostChildrenMyCarmeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated tree is
    // returned unattached.
    return ViewDataBinding.<ActivityLostChildrenMyCarmeraBinding>inflateInternal(inflater, R.layout.activity_lost_children_my_carmera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLostChildrenMyCarmeraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLostChildrenMyCarmeraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLostChildrenMyCarmeraBinding>inflateInternal(inflater, R.layout.activity_lost_children_my_carmera, null, false, component);
  }

  public static ActivityLostChildrenMyCarmeraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLostChildrenMyCarmeraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from this same layout, because the lookup is keyed on the
    // activity_lost_children_my_carmera id.
    return (ActivityLostChildrenMyCarmeraBinding)bind(component, view, R.layout.activity_lost_children_my_carmera);
  }
}
