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

/**
 * Move-car screen driven entirely by MoveCarStatusEvent. Every delivery stores the status, rebinds
 * the buttons and refreshes the tip.
 */
public final class MoveCarNotReachFragment extends BaseBackFragment {

  public MoveCarStatusBean status;
  private HashMap viewCache;

  public final MoveCarStatusBean getStatus() {
    return this.status;
  }

  @Override
  public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    View inflate =
        layoutInflater.inflate(R.layout.fragment_movecar_not_reach, viewGroup, false);
    return inflate;
  }

  public final void setLoading(boolean z) {
    EventBus.getDefault().post(new MoveCarLoadingEvent(z));
  }

  /**
   * Sticky, so the last posted status event arrives as soon as this fragment registers, not only
   * later ones. Handlers are rebound on every event and read the stored status at click time.
   */
  @Subscribe(sticky = true)
  public final void onGetMoveCarStatus(MoveCarStatusEvent moveCarStatusEvent) {
    MoveCarStatusBean moveCarStatusBean = moveCarStatusEvent.bean;
    this.status = moveCarStatusBean;
    Button button = (Button) findViewCached(ResourceIds.movecar_btn2);
    // Switches loading on and resets the current shift. On success ResetSuccessCallback posts
    // MoveCarResetEvent(true).
    ClickBinder.onClick(button, it -> {
      setLoading(true);
      PelnoRaApi api = PelnoRaApi.getInstance();
      Integer shiftId = getStatus().shiftRecord.shiftId;
      api.cancelShift(shiftId.intValue(), ResetSuccessCallback.INSTANCE);
      return Unit.INSTANCE;
    });
    Button button2 = (Button) findViewCached(ResourceIds.movecar_btn1);
    ClickBinder.onClick(button2, CallOwnerAction.INSTANCE);
    this.status.shiftRecord.doubleCallEnable();
    // When a second call is not allowed, the tip text is replaced.
    if (!this.status.shiftRecord.doubleCallEnable()) {
      TextView textView = (TextView) findViewCached(ResourceIds.movecar_tip2);
      textView.setText(getString(R.string.movecar_txt_tip10));
    }
    TextView textView2 = (TextView) findViewCached(ResourceIds.bind_car);
    ClickBinder.onClick(textView2, it -> {
      Activity activity = getActivity();
      AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, new Pair[0]);
      return Unit.INSTANCE;
    });
    // getString and getResources need the fragment attached to its activity.
    if (isAdded()) {
      Integer num = this.status.shiftRecord.shiftStatus;
      int status_connected =
          MoveCarMainActivity.Companion.getSTATUS_CONNECTED();
      // A null shiftStatus counts as not connected. Once connected, the call-owner button is
      // relabelled, disabled and drawn at half opacity, and the tip matches the branch above.
      if (num != null && num.intValue() == status_connected) {
        String string = getString(R.string.movecar_txt_tip10);
        TextView textView3 = (TextView) findViewCached(ResourceIds.movecar_tip2);
        textView3.setText(string);
        Button button3 = (Button) findViewCached(ResourceIds.movecar_btn1);
        button3.setText(getResources().getText(R.string.movecar_txt_tip8));
        Button button4 = (Button) findViewCached(ResourceIds.movecar_btn1);
        button4.setEnabled(false);
        Button button5 = (Button) findViewCached(ResourceIds.movecar_btn1);
        button5.setAlpha(0.5f);
      }
    }
  }

  // Looks up views by id once and keeps them until the view is destroyed.
  public View findViewCached(int i2) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap hashMap = this.viewCache;
    View view = (View) hashMap.get(i2);
    if (view == null) {
      View view2 = getView();
      // With no view yet, or after it is destroyed, this returns null without caching, so a later
      // call can still find the view.
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i2);
      hashMap.put(i2, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached views belong to the old hierarchy. Clearing them makes the next lookups search the
    // new view.
    clearViewCache();
  }
}
