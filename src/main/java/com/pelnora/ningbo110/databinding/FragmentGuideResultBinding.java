package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideResultViewModel;

/**
 * Binding for R.layout.fragment_guide_result: the list of guides found for the chosen filters.
 */
public abstract class FragmentGuideResultBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected GuideResultViewModel mViewModel;

  protected FragmentGuideResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable GuideResultViewModel viewModel);

  @Nullable
  public GuideResultViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentGuideResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentGuideResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_result, null, false, component);
  }

  public static FragmentGuideResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideResultBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuideResultBinding)bind(component, view, R.layout.fragment_guide_result);
  }
}
