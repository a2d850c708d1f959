/*
 * Declares the typed binding for the edit_tag layout, which holds one EditTagViewModel. The
 * concrete subclass implements setViewModel and pushes the model's fields to the views. The static
 * inflate overloads load edit_tag through the base class, and the bind overloads wrap a view
 * already inflated from it. The forms without a component pass DataBindingUtil's default
 * component.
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
import com.pelnora.ningbo110.viewmodel.EditTagViewModel;

public abstract class EditTagBinding extends ViewDataBinding {
  @Bindable
  protected EditTagViewModel mViewModel;

  protected EditTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable EditTagViewModel viewModel);

  @Nullable
  public EditTagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EditTagBinding>inflateInternal(inflater, R.layout.edit_tag, root, attachToRoot, component);
  }

  @NonNull
  public static EditTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give an unattached view with no parent layout params.
    return ViewDataBinding.<EditTagBinding>inflateInternal(inflater, R.layout.edit_tag, null, false, component);
  }

  public static EditTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditTagBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from edit_tag for the cast to hold.
    return (EditTagBinding)bind(component, view, R.layout.edit_tag);
  }
}
