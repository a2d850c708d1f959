/*
 * Holds typed references to the views of the activity_video layout and the VideoViewModel bound to
 * it, leaving setViewModel to a concrete subclass that writes the model into the views. The static
 * inflate and bind methods create an instance, either by inflating R.layout.activity_video or by
 * wrapping an already inflated view. The overloads without a component fill in DataBindingUtil's
 * default component.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.VideoViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etVideoContent;

  @NonNull
  public final RelativeLayout feedbackContentLayout;

  @NonNull
  public final ImageView ivTakeVideo;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llPic;

  @NonNull
  public final RelativeLayout rlTake;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvChooseTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVideoTime;

  @NonNull
  public final IndeterminateLoadingView videoLoading;

  @Bindable
  protected VideoViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, handed straight to
   * ViewDataBinding; the views arrive already found and are only stored.
   */
  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnUpload, EditText etPhoneNum, EditText etVideoContent,
      RelativeLayout feedbackContentLayout, ImageView ivTakeVideo, ImageView ivVideoBg,
      ImageView ivVideoPlay, LinearLayout llPic, RelativeLayout rlTake, RelativeLayout rlVideo,
      RelativeLayout titleBar, TextView tvChooseTime, TextView tvTime, TextView tvVideoTime,
      IndeterminateLoadingView videoLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnUpload = btnUpload;
    this.etPhoneNum = etPhoneNum;
    this.etVideoContent = etVideoContent;
    this.feedbackContentLayout = feedbackContentLayout;
    this.ivTakeVideo = ivTakeVideo;
    this.ivVideoBg = ivVideoBg;
    this.ivVideoPlay = ivVideoPlay;
    this.llPic = llPic;
    this.rlTake = rlTake;
    this.rlVideo = rlVideo;
    this.titleBar = titleBar;
    this.tvChooseTime = tvChooseTime;
    this.tvTime = tvTime;
    this.tvVideoTime = tvVideoTime;
    this.videoLoading = videoLoading;
  }

  /**
   * The subclass must store the model in mViewModel and schedule a rebind; getViewModel only
   * returns that field.
   */
  public abstract void setViewModel(@Nullable VideoViewModel viewModel);

  @Nullable
  public VideoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent, so the returned root has no layout parameters from a container.
   */
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passing a null root with attachToRoot false leaves attaching the returned root to the
    // caller.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of an activity_video layout, since the binding is looked up by that
   * layout id.
   */
  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast assumes the binding created for this view is an ActivityVideoBinding, which holds
    // when the view came from R.layout.activity_video.
    return (ActivityVideoBinding)bind(bindingComponent, view, R.layout.activity_video);
  }
}
