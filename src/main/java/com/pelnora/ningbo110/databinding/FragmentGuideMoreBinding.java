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
import com.pelnora.ningbo110.viewmodel.GuideMoreViewModel;

/**
 * Binding for R.layout.fragment_guide_more: the grid of guide themes.
 */
public abstract class FragmentGuideMoreBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected GuideMoreViewModel mViewModel;

  protected FragmentGuideMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable GuideMoreViewModel viewModel);

  @Nullable
  public GuideMoreViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentGuideMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_more, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentGuideMoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_more, null, false, component);
  }

  public static FragmentGuideMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuideMoreBinding)bind(component, view, R.layout.fragment_guide_more);
  }
}
