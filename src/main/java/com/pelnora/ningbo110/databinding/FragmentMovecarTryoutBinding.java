/*
 * Declares the typed binding for the fragment_movecar_tryout layout. It holds the four views a
 * caller may reach directly (bg, content text, image and title text) and the
 * MoveCarTryoutViewModel that drives them. Every static inflate and bind factory ends in
 * ViewDataBinding with this layout id. setViewModel is abstract here, so the object those
 * factories return must be a concrete subclass that applies the model to the views.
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
import com.pelnora.ningbo110.viewmodel.MoveCarTryoutViewModel;

public abstract class FragmentMovecarTryoutBinding extends ViewDataBinding {
  @NonNull
  public final View bg;

  @NonNull
  public final TextView movecarTryoutContent;

  @NonNull
  public final ImageView movecarTryoutImg;

  @NonNull
  public final TextView movecarTryoutTitle;

  @Bindable
  protected MoveCarTryoutViewModel mViewModel;

  /**
   * The views arrive already found in the inflated layout. _localFieldCount is the number of
   * observable fields the subclass watches.
   */
  protected FragmentMovecarTryoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bg, TextView movecarTryoutContent, ImageView movecarTryoutImg,
      TextView movecarTryoutTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.movecarTryoutContent = movecarTryoutContent;
    this.movecarTryoutImg = movecarTryoutImg;
    this.movecarTryoutTitle = movecarTryoutTitle;
  }

  public abstract void setViewModel(@Nullable MoveCarTryoutViewModel viewModel);

  @Nullable
  public MoveCarTryoutViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMovecarTryoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this overload match the four-argument one when no custom
    // component is wanted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentMovecarTryoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the binding tied to
    // R.layout.fragment_movecar_tryout. With attachToRoot false, root only supplies layout
    // parameters and the caller adds the view later.
    return (FragmentMovecarTryoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movecar_tryout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMovecarTryoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentMovecarTryoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must put the returned root view
    // into a container itself.
    return (FragmentMovecarTryoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_movecar_tryout, null, false, component);
  }

  public static FragmentMovecarTryoutBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout. It finds or creates its binding with
    // the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentMovecarTryoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMovecarTryoutBinding)bind(component, view, R.layout.fragment_movecar_tryout);
  }
}
