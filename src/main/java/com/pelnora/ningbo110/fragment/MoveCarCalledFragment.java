/*
 * Shows the waiting screen after a move-car call. A RotateView spins from activity creation until
 * destroy, and a sticky MoveCarStatusEvent fills in the countdown, button state and tip text from
 * the status it carries. Views are read through a per-fragment id cache that is emptied when the
 * view is destroyed. When the countdown finishes the fragment posts MoveCarNotReachEvent. The
 * call-owner button posts MoveCarCallOwnerEvent, and the bind-car text opens BindCarListActivity.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.BindCarListActivity;
import com.pelnora.ningbo110.activity.MoveCarMainActivity;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.event.MoveCarNotReachEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;
import com.pelnora.ningbo110.widget.CountDownView;
import com.pelnora.ningbo110.widget.RotateView;

import app.databinding.ResourceIds;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.Sdk15ListenersKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MoveCarCalledFragment extends BaseBackFragment {

    /**
     * Latest status received from the sticky event; it stays null until the first event arrives.
     */
    public MoveCarStatusBean status;
    /**
     * Maps view id to view; findCachedViewById creates it lazily and clearViewCache empties it.
     */
    private HashMap viewCache;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_movecar_called, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The lookup returns null when there is no root view yet, so the animation only starts
        // once the layout exists.
        if (_$_findCachedViewById(ResourceIds.rotate_view) != null) {
            ((RotateView) _$_findCachedViewById(ResourceIds.rotate_view)).startRotate();
        }

    }

    /**
     * Sticky delivery hands over the last posted status even if it was posted before this fragment
     * subscribed.
     */
    @Subscribe(sticky = true)
    public final void onGetMoveCarStatus(MoveCarStatusEvent event) {
        MoveCarStatusBean bean = event.bean;
        this.status = bean;
        // The countdown is set only when the record and its remaining time are both present;
        // otherwise the view keeps its previous setting.
        if (status.shiftRecord != null && status.shiftRecord.countDownMillisecond != null) {
            ((CountDownView) _$_findCachedViewById(ResourceIds.count_down_view)).setSeconds(status.shiftRecord.countDownMillisecond, status.callSuccessTimeout);
        }

        ((CountDownView) _$_findCachedViewById(ResourceIds.count_down_view)).setOnCountDownListener(new CountDownView.CountDownListener() {
            @Override
            public void onCountdownFinish() {
                // The timer can fire after the fragment is detached, and this check stops a late
                // not-reached event in that case.
                if (MoveCarCalledFragment.this.isAdded()) {
                    EventBus.getDefault().post(new MoveCarNotReachEvent());
                }

            }
        });
        Button movecar_btn1;
        movecar_btn1 = (Button) _$_findCachedViewById(ResourceIds.movecar_btn1);
        Sdk15ListenersKt.onClick(movecar_btn1, CallOwnerClickHandler.INSTANCE);
        TextView bind_car = (TextView) _$_findCachedViewById(ResourceIds.bind_car);
        // Local Function1 so the click can reach the enclosing fragment's activity; it passes an
        // empty extras array.
        final class BindCarClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((View) o);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Fragment fragment = MoveCarCalledFragment.this;
                Pair[] params = new Pair[0];
                Activity activity = fragment.getActivity();
                AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, params);
            }

            BindCarClickHandler() {
                super(1);
            }
        }
        Sdk15ListenersKt.onClick(bind_car, new BindCarClickHandler());
        // Tip text needs both an attached fragment (for getString) and a shift record.
        if (this.isAdded() && status.shiftRecord != null) {
            int tip = R.string.movecar_txt_tip9;
            // tip9 is the default; tip11 is used when double calling is disabled.
            if (status.shiftRecord.doubleCallEnable() == false) {
                tip = R.string.movecar_txt_tip11;
            }

            Integer shiftStatus = status.shiftRecord.shiftStatus;
            int statusConnected = MoveCarMainActivity.Companion.getSTATUS_CONNECTED();
            // Once the shift reaches the connected status, the call button is relabelled, disabled
            // and dimmed, and the tip goes back to tip9 whatever doubleCallEnable said.
            if (shiftStatus != null && shiftStatus == statusConnected) {
                movecar_btn1 = (Button) _$_findCachedViewById(ResourceIds.movecar_btn1);
                movecar_btn1.setText(this.getResources().getText(R.string.movecar_txt_tip8));
                Button disabledButton = (Button) _$_findCachedViewById(ResourceIds.movecar_btn1);
                disabledButton.setEnabled(false);
                ((Button) _$_findCachedViewById(ResourceIds.movecar_btn1)).setAlpha(0.5F);
                tip = R.string.movecar_txt_tip9;
            }

            if (status.shiftRecord.countDownMillisecond != null) {
                // Whole minutes rounded down, plus one. For example, 150000 ms gives 150 s, then 2
                // min, then 3; 59999 ms gives 1; 0 also shows 1.
                long min = status.shiftRecord.countDownMillisecond / 1000L / 60 + 1L;
                String text = this.getString(tip, String.valueOf(min));
                TextView movecar_tip2 = (TextView) _$_findCachedViewById(ResourceIds.movecar_tip2);
                movecar_tip2.setText(text);
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same null guard as at start, since the view may already be gone by onDestroy.
        if (_$_findCachedViewById(ResourceIds.rotate_view) != null) {
            ((RotateView) _$_findCachedViewById(ResourceIds.rotate_view)).stopRotate();
        }

    }

    /**
     * Returns the view for an id, looking it up under the root view only on a miss. A null lookup
     * is stored, but it counts as a miss the next time because get returns null.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);

        if (view == null) {
            View rootView = this.getView();
            // Before onCreateView or after the view is destroyed there is no root, so the method
            // returns null without caching anything.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the cache so views from the old hierarchy are not reused once the view is
        // recreated.
        clearViewCache();
    }
}
