/*
 * Exposes the immigration header layout's one TextView and a slot for an
 * ImmigrationHeaderViewModel, along with static factories that inflate the layout or bind an
 * existing view. Each factory without a component argument forwards to its overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads end in ViewDataBinding.inflateInternal or
 * bind, keyed on R.layout.viewholder_immigration_header. A subclass supplies setViewModel.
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
import com.pelnora.ningbo110.viewmodel.ImmigrationHeaderViewModel;

public abstract class ViewholderImmigrationHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView immigrationHeaderText;

  /**
   * Null until a model is set; getViewModel returns it exactly as stored.
   */
  @Bindable
  protected ImmigrationHeaderViewModel mViewModel;

  /**
   * immigrationHeaderText is final, so it stays the same TextView for the binding's life.
   */
  protected ViewholderImmigrationHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView immigrationHeaderText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.immigrationHeaderText = immigrationHeaderText;
  }

  /**
   * A null model is accepted by the annotation contract.
   */
  public abstract void setViewModel(@Nullable ImmigrationHeaderViewModel viewModel);

  @Nullable
  public ImmigrationHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewholderImmigrationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderImmigrationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params, and the view is not
    // added to it.
    return ViewDataBinding.<ViewholderImmigrationHeaderBinding>inflateInternal(inflater, R.layout.viewholder_immigration_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderImmigrationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderImmigrationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderImmigrationHeaderBinding>inflateInternal(inflater, R.layout.viewholder_immigration_header, null, false, component);
  }

  public static ViewholderImmigrationHeaderBinding bind(@NonNull View view) {
    // The view must come from viewholder_immigration_header, since the lookup is keyed on that
    // layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderImmigrationHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ViewholderImmigrationHeaderBinding)bind(component, view, R.layout.viewholder_immigration_header);
  }
}
