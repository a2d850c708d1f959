/*
 * Gives typed access to the activity_face_picker layout, made of the facePicker container and a
 * CropImageView, and holds the FacePickerViewModel assigned to it. An instance comes from an
 * inflate method or from bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(), and every path goes through ViewDataBinding with
 * R.layout.activity_face_picker. setViewModel is left to a subclass, which is the only code that
 * writes mViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.FacePickerViewModel;
import com.pelnora.ningbo110.widget.zoomable.CropImageView;

public abstract class ActivityFacePickerBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout facePicker;

  @NonNull
  public final CropImageView facePickerCropimageview;

  /**
   * Returned by getViewModel; it is null until a subclass's setViewModel stores one.
   */
  @Bindable
  protected FacePickerViewModel mViewModel;

  protected ActivityFacePickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout facePicker, CropImageView facePickerCropimageview) {
    // The base class is set up with the component, root and observable count before the two views
    // are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.facePicker = facePicker;
    this.facePickerCropimageview = facePickerCropimageview;
  }

  public abstract void setViewModel(@Nullable FacePickerViewModel viewModel);

  @Nullable
  public FacePickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityFacePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFacePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; root may be null when it is
    // false.
    return ViewDataBinding.<ActivityFacePickerBinding>inflateInternal(inflater, R.layout.activity_face_picker, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFacePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFacePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout with no parent, so the view is not attached anywhere.
    return ViewDataBinding.<ActivityFacePickerBinding>inflateInternal(inflater, R.layout.activity_face_picker, null, false, component);
  }

  public static ActivityFacePickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFacePickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view inflated from activity_face_picker and casts it to this type.
    return (ActivityFacePickerBinding)bind(component, view, R.layout.activity_face_picker);
  }
}
