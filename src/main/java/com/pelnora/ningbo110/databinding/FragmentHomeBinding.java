package com.pelnora.ningbo110.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.HomeFragmentViewModel;
import com.pelnora.ningbo110.widget.IndeterminateLoadingView;

/**
 * Binding for R.layout.fragment_home: the home feed list under its pull-to-refresh, the title
 * bar with location, scan and search, and the loading view.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView guideSearch;

  @NonNull
  public final TextView homeLoc;

  @NonNull
  public final RecyclerView homeRecyclerView;

  @NonNull
  public final SwipeRefreshLayout homeRefresh;

  @NonNull
  public final ImageView homeScan;

  @NonNull
  public final LinearLayout homeSearch;

  @NonNull
  public final RelativeLayout homeTitlebar;

  @NonNull
  public final View homeTitlebarBg;

  @NonNull
  public final IndeterminateLoadingView loading;

  @NonNull
  public final RelativeLayout titleBar;

  @Bindable
  protected HomeFragmentViewModel mViewModel;

  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guideSearch, TextView homeLoc, RecyclerView homeRecyclerView,
      SwipeRefreshLayout homeRefresh, ImageView homeScan, LinearLayout homeSearch,
      RelativeLayout homeTitlebar, View homeTitlebarBg, IndeterminateLoadingView loading,
      RelativeLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideSearch = guideSearch;
    this.homeLoc = homeLoc;
    this.homeRecyclerView = homeRecyclerView;
    this.homeRefresh = homeRefresh;
    this.homeScan = homeScan;
    this.homeSearch = homeSearch;
    this.homeTitlebar = homeTitlebar;
    this.homeTitlebarBg = homeTitlebarBg;
    this.loading = loading;
    this.titleBar = titleBar;
  }

  public abstract void setViewModel(@Nullable HomeFragmentViewModel viewModel);

  @Nullable
  public HomeFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
