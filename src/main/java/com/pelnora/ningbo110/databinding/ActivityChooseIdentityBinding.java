/*
 * Holds typed references to the views of the choose-identity layout, plus its
 * ChooseIdentityViewMode variable. Every static inflate and bind overload resolves
 * R.layout.activity_choose_identity through ViewDataBinding and casts the result to this type.
 * ActivityChooseIdentityBindingImpl provides the concrete behaviour: it stores the located views
 * and wires the view model's click handlers whenever a model is set.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ChooseIdentityViewMode;

public abstract class ActivityChooseIdentityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Kept only as a reference. In the subclass the foreigner click handler goes on a different
   * view, the one in slot 2.
   */
  @NonNull
  public final TextView tvForeigner;

  /**
   * Stays null until setViewModel runs; the subclass's click listeners call into it.
   */
  @Bindable
  protected ChooseIdentityViewMode mViewModel;

  protected ActivityChooseIdentityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, RelativeLayout titleBar, TextView titleText,
      TextView tvForeigner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.tvForeigner = tvForeigner;
  }

  @Nullable
  public ChooseIdentityViewMode getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the model and request a rebind; a null model leaves both clickable views
   * with no listener.
   */
  public abstract void setViewModel(@Nullable ChooseIdentityViewMode viewModel);

  @NonNull
  public static ActivityChooseIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityChooseIdentityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_identity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChooseIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChooseIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityChooseIdentityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_choose_identity, null, false, component);
  }

  public static ActivityChooseIdentityBinding bind(@NonNull View view) {
    // Binds a root view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChooseIdentityBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityChooseIdentityBinding)bind(component, view, R.layout.activity_choose_identity);
  }
}
