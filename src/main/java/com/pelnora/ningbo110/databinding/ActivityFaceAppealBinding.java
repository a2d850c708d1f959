/*
 * Gives typed access to the ten views of the activity_face_appeal layout and keeps the
 * FaceAppealViewModel bound to it. ActivityFaceAppealBindingImpl supplies setViewModel and the
 * binding logic. Every inflate and bind path ends in ViewDataBinding with
 * R.layout.activity_face_appeal, and the overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The constructor receives views already found in the
 * inflated tree, so the fields are only stored references. The view model is the only state that
 * changes after construction.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.FaceAppealViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityFaceAppealBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageButton help;

  @NonNull
  public final RelativeLayout helpView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final ImageView selectImg;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Set only by the subclass's setViewModel, which also marks it dirty and schedules a rebind. It
   * is null until then.
   */
  @Bindable
  protected FaceAppealViewModel mViewModel;

  protected ActivityFaceAppealBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnOk, ImageButton help, RelativeLayout helpView, ImageView image,
      RelativeLayout imageLayout, IndeterminateLoadingView loading, ImageView selectImg,
      RelativeLayout titleBar, TextView titleText) {
    // _localFieldCount is the number of observables the subclass watches;
    // ActivityFaceAppealBindingImpl passes 4.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.help = help;
    this.helpView = helpView;
    this.image = image;
    this.imageLayout = imageLayout;
    this.loading = loading;
    this.selectImg = selectImg;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable FaceAppealViewModel viewModel);

  @Nullable
  public FaceAppealViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFaceAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and when attachToRoot is true the inflated view is added to it.
    return ViewDataBinding.<ActivityFaceAppealBinding>inflateInternal(inflater, R.layout.activity_face_appeal, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFaceAppealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaceAppealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the layout is inflated detached, so the caller must add getRoot() to a view
    // tree itself.
    return ViewDataBinding.<ActivityFaceAppealBinding>inflateInternal(inflater, R.layout.activity_face_appeal, null, false, component);
  }

  public static ActivityFaceAppealBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaceAppealBinding bind(@NonNull View view, @Nullable Object component) {
    // Creates the binding for a view already inflated from activity_face_appeal and casts the
    // result to this type.
    return (ActivityFaceAppealBinding)bind(component, view, R.layout.activity_face_appeal);
  }
}
