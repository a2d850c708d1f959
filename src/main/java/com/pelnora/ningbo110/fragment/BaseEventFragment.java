/*
 * Base fragment that joins the default EventBus once its activity exists and leaves it when its
 * view is torn down. It records each page through ActionStat and offers dp conversion and toast
 * helpers. Subclasses supply their UI through bindView.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnora.ningbo110.stat.ActionStat;
import com.pelnora.util.ScreenUtils;
import com.pelnora.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaseEventFragment extends Fragment {

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventBus.getDefault().register(this);
    ActionStat.recordPage(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = bindView(inflater, container);
    return v;
  }

  /**
   * Returns null by default, which leaves the fragment with no view.
   */
  public View bindView(LayoutInflater inflater, ViewGroup container) {
    return null;
  }

  @Subscribe
  public void onStub(String res) {
  }

  /**
   * Converts density-independent pixels to screen pixels through ScreenUtils.
   */
  public int d2p(int densityPixel) {
    return ScreenUtils.dpToPx(densityPixel);
  }

  protected void showToast(String msg) {
    ToastUtils.getInstance().showToast(msg);
  }

  protected void showToast(int resId) {
    ToastUtils.getInstance().showToastRes(resId);
  }

}
