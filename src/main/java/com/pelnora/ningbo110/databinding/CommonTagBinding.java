/*
 * Declares the typed binding for the common_tag layout, which exposes its single TextView as tag
 * and holds one CommonTagViewModel. The concrete subclass fills in setViewModel and the view
 * updates. Instances come from the static inflate overloads, which load common_tag through the
 * base class, or from bind, which wraps a view already inflated from that layout. The overloads
 * that take no component pass DataBindingUtil's default component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.CommonTagViewModel;

public abstract class CommonTagBinding extends ViewDataBinding {
  @NonNull
  public final TextView tag;

  @Bindable
  protected CommonTagViewModel mViewModel;

  protected CommonTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tag = tag;
  }

  public abstract void setViewModel(@Nullable CommonTagViewModel viewModel);

  @Nullable
  public CommonTagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CommonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CommonTagBinding>inflateInternal(inflater, R.layout.common_tag, root, attachToRoot, component);
  }

  @NonNull
  public static CommonTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommonTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return the view unattached, leaving the caller to add it to a
    // container.
    return ViewDataBinding.<CommonTagBinding>inflateInternal(inflater, R.layout.common_tag, null, false, component);
  }

  public static CommonTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommonTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Only valid for views inflated from common_tag, because the binding the base class finds for
    // the view must be of this type for the cast to hold.
    return (CommonTagBinding)bind(component, view, R.layout.common_tag);
  }
}
