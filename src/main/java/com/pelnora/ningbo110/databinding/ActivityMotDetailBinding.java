/*
 * Generated abstract binding for the MOT detail layout. It holds typed references to the layout's
 * views and a bindable MOTAddrsBean, and its static inflate and bind helpers create or attach the
 * concrete binding for that layout. The generated subclass supplies setAddrsBean and the logic
 * that copies the bean's fields into the views.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MOTAddrsBean;

public abstract class ActivityMotDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageView motIvDetailCall;

  @NonNull
  public final ImageView motIvDetailLocation;

  @NonNull
  public final ImageView motIvDetailScope;

  @NonNull
  public final ImageView motIvDetailTime;

  @NonNull
  public final RelativeLayout motLayoutDetailAddr;

  @NonNull
  public final RelativeLayout motLayoutDetailCall;

  @NonNull
  public final FrameLayout motLayoutGo;

  @NonNull
  public final TextView motTvDetailAddress;

  @NonNull
  public final TextView motTvDetailCall;

  @NonNull
  public final TextView motTvDetailName;

  @NonNull
  public final TextView motTvDetailScope;

  @NonNull
  public final TextView motTvDetailTime;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * The data currently bound to the screen. Subclasses write it in setAddrsBean, and getAddrsBean
   * reads it back.
   */
  @Bindable
  protected MOTAddrsBean mAddrsBean;

  /**
   * The subclass resolves every view from the inflated tree and passes it in, so each public view
   * field is set once and never reassigned.
   */
  protected ActivityMotDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageView motIvDetailCall, ImageView motIvDetailLocation,
      ImageView motIvDetailScope, ImageView motIvDetailTime,
      RelativeLayout motLayoutDetailAddr, RelativeLayout motLayoutDetailCall,
      FrameLayout motLayoutGo, TextView motTvDetailAddress, TextView motTvDetailCall,
      TextView motTvDetailName, TextView motTvDetailScope, TextView motTvDetailTime,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.motIvDetailCall = motIvDetailCall;
    this.motIvDetailLocation = motIvDetailLocation;
    this.motIvDetailScope = motIvDetailScope;
    this.motIvDetailTime = motIvDetailTime;
    this.motLayoutDetailAddr = motLayoutDetailAddr;
    this.motLayoutDetailCall = motLayoutDetailCall;
    this.motLayoutGo = motLayoutGo;
    this.motTvDetailAddress = motTvDetailAddress;
    this.motTvDetailCall = motTvDetailCall;
    this.motTvDetailName = motTvDetailName;
    this.motTvDetailScope = motTvDetailScope;
    this.motTvDetailTime = motTvDetailTime;
    this.titleBar = titleBar;
  }

  /**
   * Implementations store the bean and mark it dirty, so the views update on the next binding pass
   * rather than right away.
   */
  public abstract void setAddrsBean(@Nullable MOTAddrsBean addrsBean);

  @Nullable
  public MOTAddrsBean getAddrsBean() {
    return mAddrsBean;
  }

  @NonNull
  public static ActivityMotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_mot_detail and returns the binding created for that layout
    // id, which is cast to this type.
    return (ActivityMotDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mot_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMotDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMotDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the caller must add the returned root view
    // to a hierarchy itself.
    return (ActivityMotDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mot_detail, null, false, component);
  }

  public static ActivityMotDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMotDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that is already inflated; the view must come from the activity_mot_detail
    // layout for this cast to hold.
    return (ActivityMotDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_mot_detail);
  }
}
