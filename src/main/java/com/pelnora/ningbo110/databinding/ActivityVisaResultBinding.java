/*
 * Holds typed references to the views of the activity_visa_result layout and a bindable
 * VisaResultViewModel, and builds instances from that layout through the data binding runtime.
 * Every inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with
 * R.layout.activity_visa_result, and DataBindingUtil's default component is filled in when the
 * caller gives none. The constructor receives each view already found and stores it in a final
 * field. setViewModel is left abstract, so a concrete subclass decides how the model reaches the
 * views.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaResultViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityVisaResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnInfoSend;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout rectView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView visaAddr;

  @NonNull
  public final LinearLayout visaCostContainer;

  @NonNull
  public final TextView visaCostText;

  @NonNull
  public final TextView visaCostTotalText;

  @NonNull
  public final TextView visaDivider;

  @NonNull
  public final TextView visaPhone;

  @NonNull
  public final ImageView visaResultCodeImg;

  @NonNull
  public final TextView visaResultCodeText;

  @NonNull
  public final TextView visaTime;

  @NonNull
  public final TextView visaWork;

  @NonNull
  public final TextView visaWorkText;

  /**
   * Defaults to null, so getViewModel returns null until a model has been stored here.
   */
  @Bindable
  protected VisaResultViewModel mViewModel;

  protected ActivityVisaResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnInfoSend, IndeterminateLoadingView loading,
      RelativeLayout rectView, RelativeLayout titleBar, TextView visaAddr,
      LinearLayout visaCostContainer, TextView visaCostText, TextView visaCostTotalText,
      TextView visaDivider, TextView visaPhone, ImageView visaResultCodeImg,
      TextView visaResultCodeText, TextView visaTime, TextView visaWork, TextView visaWorkText) {
    // The superclass gets the binding component, root view and count of local observable fields
    // before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnInfoSend = btnInfoSend;
    this.loading = loading;
    this.rectView = rectView;
    this.titleBar = titleBar;
    this.visaAddr = visaAddr;
    this.visaCostContainer = visaCostContainer;
    this.visaCostText = visaCostText;
    this.visaCostTotalText = visaCostTotalText;
    this.visaDivider = visaDivider;
    this.visaPhone = visaPhone;
    this.visaResultCodeImg = visaResultCodeImg;
    this.visaResultCodeText = visaResultCodeText;
    this.visaTime = visaTime;
    this.visaWork = visaWork;
    this.visaWorkText = visaWorkText;
  }

  @Nullable
  public VisaResultViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable VisaResultViewModel viewModel);

  @NonNull
  public static ActivityVisaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component to the deprecated four-argument form, which holds the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_visa_result and the result is cast to this type.
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return (ActivityVisaResultBinding)ViewDataBinding.<ActivityVisaResultBinding>inflateInternal(inflater, R.layout.activity_visa_result, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVisaResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisaResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is never attached to a parent. The root
    // element's layout parameters are also not resolved against any parent.
    return (ActivityVisaResultBinding)ViewDataBinding.<ActivityVisaResultBinding>inflateInternal(inflater, R.layout.activity_visa_result, null, false, component);
  }

  public static ActivityVisaResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVisaResultBinding bind(@NonNull View view, @Nullable Object component) {
    // This unqualified bind resolves to ViewDataBinding's static bind(Object, View, int), since
    // its argument order differs from this class's overloads. It wraps an already inflated view
    // instead of inflating a new one.
    return (ActivityVisaResultBinding)bind(component, view, R.layout.activity_visa_result);
  }
}
