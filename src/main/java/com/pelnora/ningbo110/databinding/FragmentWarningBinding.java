/*
 * Declares the typed binding for the fragment_warning layout. It exposes no views as fields and
 * carries only a WarningViewModel. Callers create it through the inflate or bind factories, each
 * of which passes the fragment_warning layout id to ViewDataBinding. They then attach the model
 * with setViewModel, which a concrete subclass must implement.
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
import com.pelnora.ningbo110.viewmodel.WarningViewModel;

public abstract class FragmentWarningBinding extends ViewDataBinding {
  /**
   * Returned by getViewModel; only a subclass assigns it, through setViewModel.
   */
  @Bindable
  protected WarningViewModel mViewModel;

  /**
   * No view arguments follow, in line with this class having no view fields. _localFieldCount sets
   * how many observables the subclass watches.
   */
  protected FragmentWarningBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable WarningViewModel viewModel);

  @Nullable
  public WarningViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this equal to the four-argument overload when no custom
    // component is wanted.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal creating the binding tied to R.layout.fragment_warning.
    // With attachToRoot false, root only supplies layout parameters.
    return (FragmentWarningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_warning, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view stays detached until the caller adds it to a
    // container.
    return (FragmentWarningBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_warning, null, false, component);
  }

  public static FragmentWarningBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentWarningBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from fragment_warning.
    return (FragmentWarningBinding)bind(component, view, R.layout.fragment_warning);
  }
}
