/*
 * Gives typed access to the fragment_guide_business layout's RecyclerView and holds a slot for a
 * GuideBusinessViewModel. Every inflate and bind factory passes this layout's id, and the default
 * binding component when the caller gives none, to ViewDataBinding, which builds the concrete
 * subclass. That subclass receives the RecyclerView through the constructor and implements
 * setViewModel, which writes the protected mViewModel that getViewModel returns.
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
import com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel;

public abstract class FragmentGuideBusinessBinding extends ViewDataBinding {

  /**
   * Non-null reference to the list view, set once in the constructor from the view the subclass
   * finds in the inflated layout.
   */
  @NonNull
  public final RecyclerView guideBusinessRecyclerview;

  /**
   * Written only through setViewModel in the subclass, so getViewModel returns null until a model
   * has been set.
   */
  @Bindable
  protected GuideBusinessViewModel mViewModel;

  protected FragmentGuideBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guideBusinessRecyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideBusinessRecyclerview = guideBusinessRecyclerview;
  }

  public abstract void setViewModel(@Nullable GuideBusinessViewModel viewModel);

  @Nullable
  public GuideBusinessViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentGuideBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument, the application-wide default binding component from
    // DataBindingUtil is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGuideBusinessBinding>inflateInternal(inflater, R.layout.fragment_guide_business, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGuideBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGuideBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy and parent layout params are not applied.
    return ViewDataBinding.<FragmentGuideBusinessBinding>inflateInternal(inflater, R.layout.fragment_guide_business, null, false, component);
  }

  public static FragmentGuideBusinessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGuideBusinessBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view already inflated from this layout and casts it to this type.
    return (FragmentGuideBusinessBinding)bind(component, view, R.layout.fragment_guide_business);
  }
}
