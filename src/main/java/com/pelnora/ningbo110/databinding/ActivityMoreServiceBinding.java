/*
 * Declares the typed binding for the more-services layout. It holds references to a back button,
 * an IndeterminateLoadingView, a RecyclerView, a TabLayout and the title bar, together with a
 * nullable view model slot. The inflate overloads create the layout, standalone or under a parent,
 * and the bind overloads wrap a view already inflated from it. The component-free variants
 * substitute the default binding component. The concrete subclass implements setViewModel and
 * pushes the view model into the list; the other view fields are only stored here for callers to
 * use.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.MoreServiceViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityMoreServiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RecyclerView moreServiceRecyclerview;

  @NonNull
  public final TabLayout moreserviceTabLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected MoreServiceViewModel mViewModel;

  /**
   * Parameters follow the subclass's casts from its bindings array one for one, so reordering them
   * here means reordering those casts too.
   */
  protected ActivityMoreServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, IndeterminateLoadingView loading, RecyclerView moreServiceRecyclerview,
      TabLayout moreserviceTabLayout, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.loading = loading;
    this.moreServiceRecyclerview = moreServiceRecyclerview;
    this.moreserviceTabLayout = moreserviceTabLayout;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable MoreServiceViewModel viewModel);

  @Nullable
  public MoreServiceViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in inflateInternal with the activity_more_service layout id, so all
    // of them yield the same binding type.
    return ViewDataBinding.<ActivityMoreServiceBinding>inflateInternal(inflater, R.layout.activity_more_service, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMoreServiceBinding>inflateInternal(inflater, R.layout.activity_more_service, null, false, component);
  }

  public static ActivityMoreServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMoreServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an activity_more_service layout, since the lookup is keyed on that
    // id.
    return (ActivityMoreServiceBinding)bind(component, view, R.layout.activity_more_service);
  }
}
