/*
 * Gives typed access to the fragment_guide_link layout's views: a send button, a plain view, the
 * RecyclerView, an empty-state TextView and a RelativeLayout, plus a slot for a
 * GuideLinkViewModel. Each inflate and bind factory forwards this layout's id, and the default
 * binding component when none is given, to ViewDataBinding, which builds the concrete subclass.
 * That subclass passes the five views to the constructor and implements setViewModel, which fills
 * the protected mViewModel read by getViewModel.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideLinkViewModel;

public abstract class FragmentGuideLinkBinding extends ViewDataBinding {

  @NonNull
  public final Button btnInfoSend;

  /**
   * Typed only as View, so no widget-specific methods are available on it without a cast.
   */
  @NonNull
  public final View btnInfoSendStub;

  /**
   * All five view fields are assigned once in the constructor from the views the subclass locates.
   */
  @NonNull
  public final RecyclerView guideLickRecyclerView;

  @NonNull
  public final TextView guideLinkEmpty;

  @NonNull
  public final RelativeLayout rectView;

  /**
   * Set only through setViewModel, so getViewModel is null until a model is supplied.
   */
  @Bindable
  protected GuideLinkViewModel mViewModel;

  protected FragmentGuideLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInfoSend, View btnInfoSendStub, RecyclerView guideLickRecyclerView,
      TextView guideLinkEmpty, RelativeLayout rectView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInfoSend = btnInfoSend;
    this.btnInfoSendStub = btnInfoSendStub;
    this.guideLickRecyclerView = guideLickRecyclerView;
    this.guideLinkEmpty = guideLinkEmpty;
    this.rectView = rectView;
  }

  public abstract void setViewModel(@Nullable GuideLinkViewModel viewModel);

  @Nullable
  public GuideLinkViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for this layout with the given parent, attach flag and component.
    return ViewDataBinding.<FragmentGuideLinkBinding>inflateInternal(inflater, R.layout.fragment_guide_link, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root to a
    // hierarchy.
    return ViewDataBinding.<FragmentGuideLinkBinding>inflateInternal(inflater, R.layout.fragment_guide_link, null, false, component);
  }

  public static FragmentGuideLinkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideLinkBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding of a view already inflated from this layout, cast to this type.
    return (FragmentGuideLinkBinding)bind(component, view, R.layout.fragment_guide_link);
  }
}
