/*
 * Screen shown while a move-car request has not reached the car owner. All wiring happens in
 * onGetMoveCarStatus. As a sticky subscriber, that handler also receives the last
 * MoveCarStatusEvent posted before the fragment registered. It stores the status bean and binds
 * the reset, call-owner and bind-car actions to views fetched through findViewCached. Loading,
 * reset and call-owner results leave the fragment as EventBus posts, not direct calls.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.BindCarListActivity;
import com.pelnora.ningbo110.activity.MoveCarMainActivity;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import ext.view.click.ClickBinder;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MoveCarNotReachFragment extends BaseBackFragment {

  /**
   * Last status received; null until the first MoveCarStatusEvent arrives.
   */
  public MoveCarStatusBean status;
  /**
   * Maps view ids to the views found for them. It is created lazily and emptied in onDestroyView,
   * so views from an old layout are not returned.
   */
  private HashMap viewCache;

  public final MoveCarStatusBean getStatus() {
    return this.status;
  }

  @Override
  public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return layoutInflater.inflate(R.layout.fragment_movecar_not_reach, viewGroup, false);
  }

  /**
   * The fragment shows no spinner itself; a subscriber to MoveCarLoadingEvent does.
   */
  public final void setLoading(boolean loading) {
    EventBus.getDefault().post(new MoveCarLoadingEvent(loading));
  }

  @Subscribe(sticky = true)
  public final void onGetMoveCarStatus(MoveCarStatusEvent moveCarStatusEvent) {
    MoveCarStatusBean moveCarStatusBean = moveCarStatusEvent.bean;
    this.status = moveCarStatusBean;
    Button resetButton = (Button) findViewCached(ResourceIds.movecar_btn2);
    // The lambda reads getStatus() at click time, so a later status event changes which shift is
    // cancelled. shiftId must be non-null because it is unboxed.
    ClickBinder.onClick(resetButton, it -> {
      setLoading(true);
      PelnoRaApi api = PelnoRaApi.getInstance();
      Integer shiftId = getStatus().shiftRecord.shiftId;
      // On success, ResetSuccessCallback posts MoveCarResetEvent(true).
      api.cancelShift(shiftId.intValue(), ResetSuccessCallback.INSTANCE);
      return Unit.INSTANCE;
    });
    Button callOwnerButton = (Button) findViewCached(ResourceIds.movecar_btn1);
    ClickBinder.onClick(callOwnerButton, CallOwnerAction.INSTANCE);
    this.status.shiftRecord.doubleCallEnable();
    if (!this.status.shiftRecord.doubleCallEnable()) {
      TextView tipView = (TextView) findViewCached(ResourceIds.movecar_tip2);
      tipView.setText(getString(R.string.movecar_txt_tip10));
    }
    TextView bindCarView = (TextView) findViewCached(ResourceIds.bind_car);
    ClickBinder.onClick(bindCarView, it -> {
      Activity activity = getActivity();
      AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, new Pair[0]);
      return Unit.INSTANCE;
    });
    // getString and getResources need the fragment attached to an activity, so the connected-state
    // styling runs only then.
    if (isAdded()) {
      Integer shiftStatus = this.status.shiftRecord.shiftStatus;
      int status_connected =
          MoveCarMainActivity.Companion.getSTATUS_CONNECTED();
      // For a connected shift the call button stays visible, but it is relabelled, disabled and
      // faded to half opacity.
      if (shiftStatus != null && shiftStatus.intValue() == status_connected) {
        String string = getString(R.string.movecar_txt_tip10);
        TextView connectedTipView = (TextView) findViewCached(ResourceIds.movecar_tip2);
        connectedTipView.setText(string);
        Button relabelledButton = (Button) findViewCached(ResourceIds.movecar_btn1);
        relabelledButton.setText(getResources().getText(R.string.movecar_txt_tip8));
        Button disabledButton = (Button) findViewCached(ResourceIds.movecar_btn1);
        disabledButton.setEnabled(false);
        Button fadedButton = (Button) findViewCached(ResourceIds.movecar_btn1);
        fadedButton.setAlpha(0.5f);
      }
    }
  }

  // Looks up views by id once and keeps them until the view is destroyed.
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap cache = this.viewCache;
    View view = (View) cache.get(id);
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        // Returns null and caches nothing before the view is created or after it is destroyed.
        return null;
      }
      view = rootView.findViewById(id);
      cache.put(id, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }
}
