/*
 * Declares the view fields and static factories for the activity_immigration_input layout. The
 * inflate overloads build that layout and return it as this type, and the bind overloads wrap a
 * view that already holds the layout. The view model reaches the binding only through
 * setViewModel, which a subclass must supply. The five view references are set once in the
 * constructor and are final.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationInputViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityImmigrationInputBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final View popupwindowStub;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected ImmigrationInputViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments arrive already looked up from the inflated layout.
   */
  protected ActivityImmigrationInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, IndeterminateLoadingView loading, View popupwindowStub,
      RelativeLayout root, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.loading = loading;
    this.popupwindowStub = popupwindowStub;
    this.root = root;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable ImmigrationInputViewModel viewModel);

  @Nullable
  public ImmigrationInputViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Fills in the default binding component. With attachToRoot false, root only supplies layout
   * params, and the caller must add the returned root view itself.
   */
  @NonNull
  public static ActivityImmigrationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImmigrationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityImmigrationInputBinding)ViewDataBinding.<ActivityImmigrationInputBinding>inflateInternal(inflater, R.layout.activity_immigration_input, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImmigrationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the layout is inflated without parent layout params and is
   * attached nowhere.
   */
  @Deprecated
  @NonNull
  public static ActivityImmigrationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityImmigrationInputBinding)ViewDataBinding.<ActivityImmigrationInputBinding>inflateInternal(inflater, R.layout.activity_immigration_input, null, false, component);
  }

  public static ActivityImmigrationInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of an activity_immigration_input layout. The base bind returns a
   * ViewDataBinding, which is cast to this type here.
   */
  @Deprecated
  public static ActivityImmigrationInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImmigrationInputBinding)bind(component, view, R.layout.activity_immigration_input);
  }
}
