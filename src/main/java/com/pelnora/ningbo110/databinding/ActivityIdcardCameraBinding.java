/*
 * Gives typed access to the views of the ID-card camera layout and holds the IdCardCameraViewModel
 * that drives them. The static inflate and bind methods create an instance for
 * activity_idcard_camera or attach one to an already inflated view. The concrete subclass passes
 * the looked-up views to the constructor, stores the model in setViewModel and pushes its state
 * into those views. Callers set the model after the binding exists; until then getViewModel
 * returns null.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.IdCardCameraViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityIdcardCameraBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout cameraBottom;

  @NonNull
  public final RelativeLayout idcardCameraLayout;

  @NonNull
  public final TextureView idcardTextureview;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ImageView takepicBtn;

  @NonNull
  public final ImageView takepicCancel;

  @NonNull
  public final ImageView takepicOk;

  /**
   * Last model given to setViewModel, or null before the first call or after null is passed; the
   * subclass reads it at the start of each binding pass.
   */
  @Bindable
  protected IdCardCameraViewModel mViewModel;

  /**
   * The subclass finds every view before calling this; _localFieldCount is how many observable
   * slots the subclass watches, which is two there.
   */
  protected ActivityIdcardCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View background, ImageButton btnBack, LinearLayout cameraBottom,
      RelativeLayout idcardCameraLayout, TextureView idcardTextureview,
      IndeterminateLoadingView loading, ImageView pic, ImageView takepicBtn,
      ImageView takepicCancel, ImageView takepicOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.btnBack = btnBack;
    this.cameraBottom = cameraBottom;
    this.idcardCameraLayout = idcardCameraLayout;
    this.idcardTextureview = idcardTextureview;
    this.loading = loading;
    this.pic = pic;
    this.takepicBtn = takepicBtn;
    this.takepicCancel = takepicCancel;
    this.takepicOk = takepicOk;
  }

  /**
   * Implementations store the model and schedule a rebind; null is allowed.
   */
  public abstract void setViewModel(@Nullable IdCardCameraViewModel viewModel);

  @Nullable
  public IdCardCameraViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; the new view gets no parent and is not attached to
   * anything.
   */
  @NonNull
  public static ActivityIdcardCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIdcardCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent means layout params from a parent are not applied to the inflated
    // root.
    return ViewDataBinding.<ActivityIdcardCameraBinding>inflateInternal(inflater, R.layout.activity_idcard_camera, null, false, component);
  }

  /**
   * As with LayoutInflater, attachToRoot only has an effect when root is not null.
   */
  @NonNull
  public static ActivityIdcardCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityIdcardCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityIdcardCameraBinding>inflateInternal(inflater, R.layout.activity_idcard_camera, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from activity_idcard_camera instead of inflating a new
   * one.
   */
  public static ActivityIdcardCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIdcardCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityIdcardCameraBinding)bind(component, view, R.layout.activity_idcard_camera);
  }
}
