/*
 * Exposes the views of the address detail row layout and a slot for its MOTAddressViewModel, plus
 * static factories that either inflate that layout or attach to a view that is already inflated.
 * Each factory without a component argument forwards to its overload with
 * DataBindingUtil.getDefaultComponent(). Those overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, keyed on R.layout.viewholder_address_detail. A subclass supplies
 * setViewModel and does the actual rebinding.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MOTAddressViewModel;

public abstract class ViewholderAddressDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView motDetailAddress;

  @NonNull
  public final TextView motDetailDistance;

  @NonNull
  public final FrameLayout motDetailDivider;

  @NonNull
  public final FrameLayout motDetailHereLayout;

  @NonNull
  public final FrameLayout motDetailLayout;

  @NonNull
  public final TextView motDetailName;

  @NonNull
  public final FrameLayout motDetailPhoneLayout;

  @NonNull
  public final TextView motDetailTime;

  /**
   * Null until a model is set; the implementing subclass reads this field on each rebind to fill
   * the views below.
   */
  @Bindable
  protected MOTAddressViewModel mViewModel;

  /**
   * The view arguments are stored in final fields, so a binding refers to the same views for its
   * whole life; _localFieldCount is the number of observables the subclass can watch at once.
   */
  protected ViewholderAddressDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView motDetailAddress, TextView motDetailDistance, FrameLayout motDetailDivider,
      FrameLayout motDetailHereLayout, FrameLayout motDetailLayout, TextView motDetailName,
      FrameLayout motDetailPhoneLayout, TextView motDetailTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.motDetailAddress = motDetailAddress;
    this.motDetailDistance = motDetailDistance;
    this.motDetailDivider = motDetailDivider;
    this.motDetailHereLayout = motDetailHereLayout;
    this.motDetailLayout = motDetailLayout;
    this.motDetailName = motDetailName;
    this.motDetailPhoneLayout = motDetailPhoneLayout;
    this.motDetailTime = motDetailTime;
  }

  /**
   * A null model is accepted by the annotation contract; the subclass then clears the bound
   * values.
   */
  public abstract void setViewModel(@Nullable MOTAddressViewModel viewModel);

  @Nullable
  public MOTAddressViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewholderAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout params for the inflated view,
    // which is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewholderAddressDetailBinding>inflateInternal(inflater, R.layout.viewholder_address_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params from the XML are not resolved against a
    // container, and the caller must attach the view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderAddressDetailBinding>inflateInternal(inflater, R.layout.viewholder_address_detail, null, false, component);
  }

  public static ViewholderAddressDetailBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from viewholder_address_detail, since the
    // lookup is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderAddressDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderAddressDetailBinding)bind(component, view, R.layout.viewholder_address_detail);
  }
}
