/*
 * Provides the view reference and entry points for the guide location header layout, whose one
 * exposed child is an IconHotAreaLayout. The binding declares no variables, so callers only
 * inflate or bind it and then work with iconHotArea directly. Each factory without a component
 * argument forwards to its overload with DataBindingUtil.getDefaultComponent(). Those overloads
 * end in ViewDataBinding.inflateInternal or bind, keyed on R.layout.viewholder_guide_loc_header.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.widget.IconHotAreaLayout;

public abstract class ViewholderGuideLocHeaderBinding extends ViewDataBinding {
  @NonNull
  public final IconHotAreaLayout iconHotArea;

  /**
   * The view is stored in a final field, so iconHotArea refers to the same IconHotAreaLayout for
   * the binding's whole life.
   */
  protected ViewholderGuideLocHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IconHotAreaLayout iconHotArea) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconHotArea = iconHotArea;
  }

  @NonNull
  public static ViewholderGuideLocHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderGuideLocHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root only supplies layout params, and the inflated view
    // is not added to it.
    return ViewDataBinding.<ViewholderGuideLocHeaderBinding>inflateInternal(inflater, R.layout.viewholder_guide_loc_header, root, attachToRoot, component);
  }

  @NonNull
  public static ViewholderGuideLocHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewholderGuideLocHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewholderGuideLocHeaderBinding>inflateInternal(inflater, R.layout.viewholder_guide_loc_header, null, false, component);
  }

  public static ViewholderGuideLocHeaderBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from viewholder_guide_loc_header, since the
    // lookup is keyed on that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewholderGuideLocHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewholderGuideLocHeaderBinding)bind(component, view, R.layout.viewholder_guide_loc_header);
  }
}
