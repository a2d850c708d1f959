/*
 * Declares the typed binding for the fragment_movecar_suggestion layout: it holds the bound
 * MoveCarSuggestionViewModel and provides static factories that either inflate that layout or
 * attach to a view already inflated from it. Each overload without a component argument passes
 * DataBindingUtil's default component to its twin, which calls into ViewDataBinding to produce the
 * concrete subclass. setViewModel is left abstract, so the subclass stores the model and schedules
 * the rebind.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoveCarSuggestionViewModel;

public abstract class FragmentMovecarSuggestionBinding extends ViewDataBinding {
  @Bindable
  protected MoveCarSuggestionViewModel mViewModel;

  protected FragmentMovecarSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MoveCarSuggestionViewModel viewModel);

  @Nullable
  public MoveCarSuggestionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMovecarSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMovecarSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMovecarSuggestionBinding>inflateInternal(inflater, R.layout.fragment_movecar_suggestion, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMovecarSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMovecarSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMovecarSuggestionBinding>inflateInternal(inflater, R.layout.fragment_movecar_suggestion, null, false, component);
  }

  public static FragmentMovecarSuggestionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMovecarSuggestionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passing this layout's id makes the lookup produce the binding for
    // fragment_movecar_suggestion, so the cast holds only if the view came from that layout.
    return (FragmentMovecarSuggestionBinding)bind(component, view, R.layout.fragment_movecar_suggestion);
  }
}
