/*
 * Declares the binding type for the lost-children camera item layout. It exposes one image and two
 * text views, holds the @Bindable view model, and offers static inflate and bind factories that
 * all resolve to R.layout.viewholder_lost_children_my_carmera_item. A concrete subclass implements
 * setViewModel and the actual binding.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenMyCarmeraItemViewModel;

public abstract class ViewholderLostChildrenMyCarmeraItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView45;

  @Bindable
  protected LostChildrenMyCarmeraItemViewModel mViewModel;

  protected ViewholderLostChildrenMyCarmeraItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView18, TextView textView43, TextView textView45) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView18 = imageView18;
    this.textView43 = textView43;
    this.textView45 = textView45;
  }

  public abstract void setViewModel(@Nullable LostChildrenMyCarmeraItemViewModel viewModel);

  @Nullable
  public LostChildrenMyCarmeraItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewholderLostChildrenMyCarmeraItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil to the deprecated overload that takes an
    // explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLostChildrenMyCarmeraItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout into root, attaching it only if attachToRoot is true, and returns the
    // binding for the new tree.
    return ViewDataBinding.<ViewholderLostChildrenMyCarmeraItemBinding>inflateInternal(inflater, R.layout.viewholder_lost_children_my_carmera_item, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderLostChildrenMyCarmeraItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewholderLostChildrenMyCarmeraItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching. The caller is responsible for placing the
    // returned root view.
    return ViewDataBinding.<ViewholderLostChildrenMyCarmeraItemBinding>inflateInternal(inflater, R.layout.viewholder_lost_children_my_carmera_item, null, false, component);
  }

  public static ViewholderLostChildrenMyCarmeraItemBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderLostChildrenMyCarmeraItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up or creates the binding for the existing view, then casts it to this type.
    return (ViewholderLostChildrenMyCarmeraItemBinding)bind(component, view, R.layout.viewholder_lost_children_my_carmera_item);
  }
}
