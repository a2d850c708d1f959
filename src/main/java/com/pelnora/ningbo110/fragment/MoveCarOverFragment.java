/*
 * Final step of a move-car request, where the user reports whether the car was moved. The sticky
 * MoveCarStatusEvent handler records the shift id and binds two actions. Marking the shift not
 * finished lets ResetResultCallback post a reset event and show a toast. Confirming it posts a
 * stop-poll event, shows a toast and closes the hosting activity.
 */
package com.pelnora.ningbo110.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStopPollEvent;
import com.pelnora.util.ToastUtils;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.http.SuccessListener;
import ext.view.click.ClickBinder;

import java.util.HashMap;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class MoveCarOverFragment extends BaseBackFragment {

  /**
   * Copied from the latest status event; 0 until one arrives.
   */
  private int shiftId;
  private HashMap viewCache;

  public final int getShiftId() {
    return this.shiftId;
  }

  @Override
  public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
    return layoutInflater.inflate(R.layout.fragment_movecar_over, viewGroup, false);
  }

  public final void setLoading(boolean loading) {
    EventBus.getDefault().post(new MoveCarLoadingEvent(loading));
  }

  @Subscribe(sticky = true)
  public final void onGetMoveCarStatus(MoveCarStatusEvent moveCarStatusEvent) {
    // Unboxed, so the event must carry a non-null shift id.
    Integer shiftId = moveCarStatusEvent.bean.shiftRecord.shiftId;
    this.shiftId = shiftId.intValue();
    TextView notFinishView = (TextView) findViewCached(ResourceIds.movecar_not_finish);
    ClickBinder.onClick(notFinishView, it -> {
      setLoading(true);
      // The id is read at click time through getShiftId, so it reflects the newest event.
      PelnoRaApi.getInstance().markShiftNotFinished(getShiftId(), ResetResultCallback.INSTANCE);
      return Unit.INSTANCE;
    });
    TextView finishView = (TextView) findViewCached(ResourceIds.movecar_finish);
    ClickBinder.onClick(finishView, it -> {
      setLoading(true);
      PelnoRaApi.getInstance().confirmShift(getShiftId(), new SuccessListener<Object>() {
        @Override
        public final void onSuccess(Object o) {
          // Tells MoveCarStopPollEvent subscribers to stop polling before the activity closes.
          EventBus.getDefault().post(new MoveCarStopPollEvent());
          ToastUtils.getInstance().showToastRes(R.string.movecar_txt_tip6);
          getActivity().finish();
        }
      });
      return Unit.INSTANCE;
    });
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
        // Returns null without caching while there is no root view.
        return null;
      }
      view = rootView.findViewById(id);
      cache.put(id, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    // Only empties the map; the next lookups fill it again from the current view.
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
