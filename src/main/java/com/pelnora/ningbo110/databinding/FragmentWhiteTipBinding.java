/*
 * Declares the views and view model slot of the fragment_white_tip layout, plus static ways to get
 * a binding either by inflating that layout or by binding an existing view. The concrete subclass
 * supplies setViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.WhiteTipViewModel;

public abstract class FragmentWhiteTipBinding extends ViewDataBinding {
  // views
  @NonNull
  public final TextView whiteTipContent;

  @NonNull
  public final ImageView whiteTipImg;

  @NonNull
  public final TextView whiteTipTitle;

  // variables
  @Bindable
  protected WhiteTipViewModel mViewModel;

  protected FragmentWhiteTipBinding(Object bindingComponent, View root, int localFieldCount,
      TextView whiteTipContent, ImageView whiteTipImg, TextView whiteTipTitle) {
    // localFieldCount comes from the subclass and sets how many observable slots the base class
    // tracks.
    super(bindingComponent, root, localFieldCount);
    this.whiteTipContent = whiteTipContent;
    this.whiteTipImg = whiteTipImg;
    this.whiteTipTitle = whiteTipTitle;
  }

  public abstract void setViewModel(@Nullable WhiteTipViewModel viewModel);

  @Nullable
  public WhiteTipViewModel getViewModel() {
    // Returns null until a view model has been stored.
    return mViewModel;
  }

  @NonNull
  public static FragmentWhiteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent(), so they behave
    // like the deprecated forms called with that default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhiteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentWhiteTipBinding>inflateInternal(inflater, R.layout.fragment_white_tip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWhiteTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWhiteTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attachToRoot false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentWhiteTipBinding>inflateInternal(inflater, R.layout.fragment_white_tip, null, false, component);
  }

  public static FragmentWhiteTipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWhiteTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of fragment_white_tip, and the result is cast to this
    // type.
    return (FragmentWhiteTipBinding)bind(component, view, R.layout.fragment_white_tip);
  }
}
