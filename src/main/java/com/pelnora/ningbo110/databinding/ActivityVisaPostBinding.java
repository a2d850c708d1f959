/*
 * Declares the views of the activity_visa_post layout and the VisaPostViewModel variable it binds
 * to. Static factories either inflate that layout or bind an already inflated view, with or
 * without an explicit binding component. The returned object is cast to this type; a subclass
 * supplies setViewModel and the actual binding of view-model values to these views.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VisaPostViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityVisaPostBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnInfoSend;

  @NonNull
  public final View btnInfoSendStub;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout rectView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView visaAddr;

  @NonNull
  public final View visaDivider;

  @NonNull
  public final TextView visaPhone;

  @NonNull
  public final TextView visaPostBirth;

  @NonNull
  public final TextView visaPostCard;

  @NonNull
  public final TextView visaPostName;

  @NonNull
  public final TextView visaPostSendAddr;

  @NonNull
  public final TextView visaPostSex;

  @NonNull
  public final TextView visaPostTime;

  @NonNull
  public final TextView visaReceiver;

  @NonNull
  public final TextView visaReceiverAddr;

  @NonNull
  public final TextView visaReceiverAddr2;

  @NonNull
  public final TextView visaSender;

  @NonNull
  public final TextView visaTime;

  @NonNull
  public final TextView visaWork;

  @NonNull
  public final TextView visaWorkText;

  @Bindable
  protected VisaPostViewModel mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass tracks; it and the component go to
   * ViewDataBinding, and each view reference is kept in a public final field.
   */
  protected ActivityVisaPostBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnInfoSend, View btnInfoSendStub, IndeterminateLoadingView loading,
      RelativeLayout rectView, RelativeLayout titleBar, TextView visaAddr, View visaDivider,
      TextView visaPhone, TextView visaPostBirth, TextView visaPostCard, TextView visaPostName,
      TextView visaPostSendAddr, TextView visaPostSex, TextView visaPostTime, TextView visaReceiver,
      TextView visaReceiverAddr, TextView visaReceiverAddr2, TextView visaSender, TextView visaTime,
      TextView visaWork, TextView visaWorkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnInfoSend = btnInfoSend;
    this.btnInfoSendStub = btnInfoSendStub;
    this.loading = loading;
    this.rectView = rectView;
    this.titleBar = titleBar;
    this.visaAddr = visaAddr;
    this.visaDivider = visaDivider;
    this.visaPhone = visaPhone;
    this.visaPostBirth = visaPostBirth;
    this.visaPostCard = visaPostCard;
    this.visaPostName = visaPostName;
    this.visaPostSendAddr = visaPostSendAddr;
    this.visaPostSex = visaPostSex;
    this.visaPostTime = visaPostTime;
    this.visaReceiver = visaReceiver;
    this.visaReceiverAddr = visaReceiverAddr;
    this.visaReceiverAddr2 = visaReceiverAddr2;
    this.visaSender = visaSender;
    this.visaTime = visaTime;
    this.visaWork = visaWork;
    this.visaWorkText = visaWorkText;
  }

  /**
   * Left to a subclass, which must store the model in mViewModel for getViewModel to return it.
   */
  public abstract void setViewModel(@Nullable VisaPostViewModel viewModel);

  @Nullable
  public VisaPostViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityVisaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers without their own component need not
    // pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal what to inflate; the cast holds only because
    // activity_visa_post binds to this class.
    return (ActivityVisaPostBinding)inflateInternal(inflater, R.layout.activity_visa_post, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVisaPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVisaPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false produce a view that has no parent yet.
    return (ActivityVisaPostBinding)inflateInternal(inflater, R.layout.activity_visa_post, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_visa_post layout; the lookup goes through
   * the default component.
   */
  public static ActivityVisaPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVisaPostBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityVisaPostBinding)bind(component, view, R.layout.activity_visa_post);
  }
}
