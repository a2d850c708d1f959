/*
 * Screen inflated from fragment_movecar_unanswer whose buttons act on the shift held in status.
 * onGetMoveCarStatus, a sticky EventBus subscriber, stores each event's bean and wires three
 * clicks. The first cancels the shift and, on success, stops polling and finishes the activity.
 * The second cancels the shift and lets MoveCarResetCallback reset the flow. The third opens the
 * bound-car list. Both cancel buttons post a loading event before calling the API. Views are
 * looked up through an id cache that onDestroyView clears.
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
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStopPollEvent;

import app.databinding.ResourceIds;
import app.api.PelnoRaApi;
import app.http.SuccessListener;
import ext.view.click.ClickBinder;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MoveCarResultFragment extends BaseBackFragment {
	/**
	 * Written only by onGetMoveCarStatus and read through getStatus.
	 */
	public MoveCarStatusBean status;
	private HashMap viewCache;
	public MoveCarResultFragment() {
	}

	/**
	 * Throws an uninitialized-property exception while no status event has arrived. The click
	 * handlers call it at click time, so they use the most recent bean.
	 */
	public final MoveCarStatusBean getStatus() {
		MoveCarStatusBean current = this.status;
		if(current==null) {
			Intrinsics.throwUninitializedPropertyAccessException("status");
			throw null;
		} else {
			return current;
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		Intrinsics.checkParameterIsNotNull(container, "container");
		View view = inflater.inflate( R.layout.fragment_movecar_unanswer, container, false);
		Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…answer, container, false)");
		return view;
	}

	public final void postLoading(boolean loading) {
		EventBus.getDefault().post(new MoveCarLoadingEvent(loading));
	}

	/**
	 * Sticky, so a status posted before this fragment subscribed is still delivered once it
	 * subscribes. Each delivery replaces status and rebinds all three clicks. The view must
	 * already exist: with no root view the lookups return null and the not-null checks throw.
	 */
	@Subscribe(sticky=true)
	public final void onGetMoveCarStatus(final MoveCarStatusEvent event) {
		Intrinsics.checkParameterIsNotNull(event, "event");
		MoveCarStatusBean bean = event.bean;
		Intrinsics.checkExpressionValueIsNotNull(bean, "event.bean");
		this.status = bean;
		Button button1 = (Button)this.getCachedView(ResourceIds.movecar_btn1);
		Intrinsics.checkExpressionValueIsNotNull(button1, "movecar_btn1");
		// Ends the shift, stops polling and closes the screen
		ClickBinder.onClick(button1, it -> {
			postLoading(true);
			PelnoRaApi api = PelnoRaApi.getInstance();
			// Read when the button is clicked, from whatever status was stored last. The check
			// throws if the id is null.
			Integer shiftId = getStatus().shiftRecord.shiftId;
			Intrinsics.checkExpressionValueIsNotNull(shiftId, "status.shiftRecord.shiftId");
			api.cancelShift(shiftId.intValue(), new SuccessListener<Object>() {
				@Override
				public final void onSuccess(Object o) {
					// Posted before the activity is closed, so the subscriber that polls stops
					// first.
					EventBus.getDefault().post(new MoveCarStopPollEvent());
					getActivity().finish();
				}
			});
			return Unit.INSTANCE;
		});
		Button button2 = (Button)this.getCachedView(ResourceIds.movecar_btn2);
		Intrinsics.checkExpressionValueIsNotNull(button2, "movecar_btn2");
		// Ends the shift and resets the move-car flow
		ClickBinder.onClick(button2, it -> {
			postLoading(true);
			PelnoRaApi api = PelnoRaApi.getInstance();
			Integer shiftId = getStatus().shiftRecord.shiftId;
			Intrinsics.checkExpressionValueIsNotNull(shiftId, "status.shiftRecord.shiftId");
			// The shared callback posts a reset event instead of closing the screen.
			api.cancelShift(shiftId.intValue(), MoveCarResetCallback.instance);
			return Unit.INSTANCE;
		});
		TextView bindCarView = (TextView)this.getCachedView(ResourceIds.bind_car);
		Intrinsics.checkExpressionValueIsNotNull(bindCarView, "bind_car");
		ClickBinder.onClick(bindCarView, it -> {
			// An empty array, so BindCarListActivity starts without extras.
			Pair[] params = new Pair[0];
			Activity activity = getActivity();
			Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
			AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, params);
			return Unit.INSTANCE;
		});

	}


	/**
	 * Returns the cached view for id, or looks it up under the root and stores it. Returns null
	 * when there is no root view.
	 */
	public View getCachedView(int id) {
		if(this.viewCache==null) {
			this.viewCache= new HashMap();
		}

		View result;
		View cachedView;
		cachedView = (View)this.viewCache.get(id);
		result=cachedView;

		if(cachedView==null) {
			View rootView=this.getView();
			if(rootView!=null) {
				View viewById = rootView.findViewById(id);
				result=viewById;
				this.viewCache.put(id,viewById);
			} else {
				result=null;
			}
		}

		return result;
	}

	@Override
	public void clearViewCache() {
		HashMap cache = this.viewCache;
		if(cache!=null) {
			cache.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}
}
