/*
 * Declares the typed binding for the lost-children notification layout. It exposes public
 * references to the back button, a RelativeLayout named rectView and the title bar, plus a
 * nullable slot for the view model. The inflate overloads build the layout, either under a parent
 * or standalone, and the bind overloads wrap a view already inflated from it. Overloads without a
 * component parameter pass the default binding component. setViewModel is left to the subclass,
 * which also decides how the view model's data reaches the views.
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

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.LostChildrenNotifyViewModel;

public abstract class ActivityLostChildrenNotifyBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RelativeLayout rectView;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected LostChildrenNotifyViewModel mViewModel;

  /**
   * The three view arguments arrive already cast from the subclass's bindings array; this
   * constructor only stores them.
   */
  protected ActivityLostChildrenNotifyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton btnBack, RelativeLayout rectView, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.rectView = rectView;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable LostChildrenNotifyViewModel viewModel);

  @Nullable
  public LostChildrenNotifyViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLostChildrenNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLostChildrenNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLostChildrenNotifyBinding>inflateInternal(inflater, R.layout.activity_lost_children_notify, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLostChildrenNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLostChildrenNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the layout gets no container to derive layout parameters from, and the
    // caller must add the root view itself.
    return ViewDataBinding.<ActivityLostChildrenNotifyBinding>inflateInternal(inflater, R.layout.activity_lost_children_notify, null, false, component);
  }

  public static ActivityLostChildrenNotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLostChildrenNotifyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The caller must pass the root of a view inflated from activity_lost_children_notify, since
    // the lookup is keyed on that layout id.
    return (ActivityLostChildrenNotifyBinding)bind(component, view, R.layout.activity_lost_children_notify);
  }
}
