/*
 * Declares the typed binding for the activity_mot layout. It holds references to six of its views:
 * a back ImageButton, a FrameLayout, an ImageView, a RelativeLayout, a TextView and the title bar.
 * It also holds a nullable MOTViewModel slot. The inflate overloads create the layout standalone
 * or under a parent, and the bind overloads wrap a view already inflated from it. Overloads
 * without a component parameter use the default binding component. setViewModel is abstract, so
 * how the view model reaches these views is decided entirely by the subclass.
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
import com.pelnora.ningbo110.viewmodel.MOTViewModel;

public abstract class ActivityMotBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView motIvArrow;

  @NonNull
  public final RelativeLayout motLocation;

  @NonNull
  public final TextView motTvLocation;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected MOTViewModel mViewModel;

  /**
   * Only stores the view references passed in; none of them is tied to view model data at this
   * level.
   */
  protected ActivityMotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, FrameLayout fragmentContainer, ImageView motIvArrow,
      RelativeLayout motLocation, TextView motTvLocation, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.fragmentContainer = fragmentContainer;
    this.motIvArrow = motIvArrow;
    this.motLocation = motLocation;
    this.motTvLocation = motTvLocation;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MOTViewModel viewModel);

  @Nullable
  public MOTViewModel getViewModel() {
    // Null until setViewModel has been called with a non-null value.
    return mViewModel;
  }

  @NonNull
  public static ActivityMotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<ActivityMotBinding>inflateInternal(inflater, R.layout.activity_mot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMotBinding>inflateInternal(inflater, R.layout.activity_mot, null, false, component);
  }

  public static ActivityMotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMotBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the activity_mot layout id and casts it, so the view must be the
    // root of that layout.
    return (ActivityMotBinding)bind(component, view, R.layout.activity_mot);
  }
}
