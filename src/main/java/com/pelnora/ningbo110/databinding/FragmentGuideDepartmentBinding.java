/*
 * Gives typed access to the fragment_guide_department layout's RecyclerView and holds a slot for a
 * GuideDepartmentViewModel. Every inflate and bind factory forwards this layout's id, and the
 * default binding component when none is given, to ViewDataBinding, which creates the concrete
 * subclass. The subclass passes the RecyclerView to the constructor and implements setViewModel,
 * which stores the model in the protected mViewModel read by getViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideDepartmentViewModel;

public abstract class FragmentGuideDepartmentBinding extends ViewDataBinding {

  /**
   * Fixed at construction from the view the subclass locates in the inflated layout, and never
   * null.
   */
  @NonNull
  public final RecyclerView guideDepartmentRecyclerView;

  /**
   * Only setViewModel writes this, so getViewModel gives null before a model is set.
   */
  @Bindable
  protected GuideDepartmentViewModel mViewModel;

  protected FragmentGuideDepartmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView guideDepartmentRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideDepartmentRecyclerView = guideDepartmentRecyclerView;
  }

  public abstract void setViewModel(@Nullable GuideDepartmentViewModel viewModel);

  @Nullable
  public GuideDepartmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideDepartmentBinding>inflateInternal(inflater, R.layout.fragment_guide_department, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned root is detached and the
    // caller must place it in a hierarchy.
    return ViewDataBinding.<FragmentGuideDepartmentBinding>inflateInternal(inflater, R.layout.fragment_guide_department, null, false, component);
  }

  public static FragmentGuideDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideDepartmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view already inflated from this layout, cast to this type.
    return (FragmentGuideDepartmentBinding)bind(component, view, R.layout.fragment_guide_department);
  }
}
