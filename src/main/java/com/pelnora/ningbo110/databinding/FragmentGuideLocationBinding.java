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
import com.pelnora.ningbo110.viewmodel.GuideLocationViewModel;

/**
 * Binding for R.layout.fragment_guide_location: the list of areas to filter the guide by.
 */
public abstract class FragmentGuideLocationBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView guideLocationRecyclerView;

  @Bindable
  protected GuideLocationViewModel mViewModel;

  protected FragmentGuideLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guideLocationRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLocationRecyclerView = guideLocationRecyclerView;
  }

  public abstract void setViewModel(@Nullable GuideLocationViewModel viewModel);

  @Nullable
  public GuideLocationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentGuideLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_location, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGuideLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentGuideLocationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_guide_location, null, false, component);
  }

  public static FragmentGuideLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideLocationBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGuideLocationBinding)bind(component, view, R.layout.fragment_guide_location);
  }
}
