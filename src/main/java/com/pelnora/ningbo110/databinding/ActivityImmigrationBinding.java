/*
 * Gives typed access to the views of the immigration layout and holds the ImmigrationViewModel
 * that drives them. The static inflate and bind methods create an instance for
 * activity_immigration or attach one to an existing view. The concrete subclass passes the
 * looked-up views to the constructor and implements setViewModel to push the model's state into
 * them.
 */
package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.ImmigrationViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

public abstract class ActivityImmigrationBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final RecyclerView immiRecyclerView;

  @NonNull
  public final TextView immiTitle;

  @NonNull
  public final RelativeLayout immiTitlebar;

  @NonNull
  public final View immiTitlebarBg;

  @NonNull
  public final TextView immigrationLogin;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Last model given to setViewModel, or null before the first call; the subclass reads it at the
   * start of each binding pass.
   */
  @Bindable
  protected ImmigrationViewModel mViewModel;

  /**
   * Views arrive already resolved by the subclass; _localFieldCount is the number of observable
   * slots it watches, two there.
   */
  protected ActivityImmigrationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, RecyclerView immiRecyclerView, TextView immiTitle,
      RelativeLayout immiTitlebar, View immiTitlebarBg, TextView immigrationLogin,
      IndeterminateLoadingView loading, RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.immiRecyclerView = immiRecyclerView;
    this.immiTitle = immiTitle;
    this.immiTitlebar = immiTitlebar;
    this.immiTitlebarBg = immiTitlebarBg;
    this.immigrationLogin = immigrationLogin;
    this.loading = loading;
    this.titleBar = titleBar;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable ImmigrationViewModel viewModel);

  @Nullable
  public ImmigrationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component and inflates with no parent, leaving the root unattached.
   */
  @NonNull
  public static ActivityImmigrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImmigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, no parent layout params are applied to the inflated root.
    return ViewDataBinding.<ActivityImmigrationBinding>inflateInternal(inflater, R.layout.activity_immigration, null, false, component);
  }

  /**
   * As with LayoutInflater, attachToRoot has no effect when root is null.
   */
  @NonNull
  public static ActivityImmigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityImmigrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImmigrationBinding>inflateInternal(inflater, R.layout.activity_immigration, root, attachToRoot, component);
  }

  /**
   * Attaches to a view already inflated from activity_immigration rather than inflating a new one.
   */
  public static ActivityImmigrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityImmigrationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImmigrationBinding)bind(component, view, R.layout.activity_immigration);
  }
}
