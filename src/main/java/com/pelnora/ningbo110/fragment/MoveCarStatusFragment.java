/*
 * Status screen for a pending move-car request, driven by a sticky MoveCarStatusEvent. Once this
 * fragment is registered, EventBus delivers the latest such event even if it was posted earlier.
 * The handler stores the status and wires two clicks: one cancels the shift through PelnoRaApi
 * and, on success, posts MoveCarStopPollEvent and finishes the host activity; the other opens
 * BindCarListActivity. Loading is signalled by posting MoveCarLoadingEvent rather than by touching
 * a view. Views are fetched through an id-keyed cache that is emptied in onDestroyView.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.http.SuccessListener;
import app.databinding.ResourceIds;
import app.api.PelnoRaApi;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.BindCarListActivity;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.event.MoveCarLoadingEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;
import com.pelnora.ningbo110.entity.event.MoveCarStopPollEvent;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ext.view.click.ClickBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class MoveCarStatusFragment extends BaseBackFragment {
    /**
     * Assigned in onGetMoveCarStatus; read it through getStatus, which throws while it is still
     * null.
     */
    public MoveCarStatusBean status;
    /**
     * Cache of views keyed by resource id, filled lazily by findCachedView and cleared together
     * with the view hierarchy.
     */
    private HashMap _$_findViewCache;

    public final MoveCarStatusBean getStatus() {
        MoveCarStatusBean currentStatus = this.status;
        // This mirrors a Kotlin lateinit read: a null status throws
        // UninitializedPropertyAccessException, and that call always throws, so the throw null
        // below it is never reached.
        if (currentStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
        }
        return currentStatus;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "container");
        View view = inflater.inflate(R.layout.fragment_movecar_uncontact, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…ontact, container, false)");
        return view;
    }

    /**
     * The event goes to whichever subscriber handles MoveCarLoadingEvent; this fragment never
     * shows a spinner itself.
     */
    private final void showLoading(boolean isLoading) {
        EventBus.getDefault().post(new MoveCarLoadingEvent(isLoading));
    }

    @Subscribe(
        sticky = true
    )
    public final void onGetMoveCarStatus(MoveCarStatusEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        MoveCarStatusBean bean = event.bean;
        Intrinsics.checkExpressionValueIsNotNull(bean, "event.bean");
        // The status is stored first, and the click handlers read it through getStatus when
        // clicked, so a later event changes which shift id a tap cancels.
        this.status = bean;
        // The fragment's view must already exist: before it does, findCachedView returns null and
        // the check below throws.
        Button stopButton = (Button)this.findCachedView(ResourceIds.movecar_btn1);
        Intrinsics.checkExpressionValueIsNotNull(stopButton, "movecar_btn1");

        // This is a Function1 bridge: the untyped invoke casts its argument to View, runs the
        // typed invoke and returns Unit.
        Function1 clickHandler = (Function1) (new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((View)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                // Loading is switched on before the call; on success the activity finishes.
                MoveCarStatusFragment.this.showLoading(true);
                // shiftId is a boxed Integer, and a null value throws at the check below, before
                // any request is sent.
                Integer shiftId = MoveCarStatusFragment.this.getStatus().shiftRecord.shiftId;
                Intrinsics.checkExpressionValueIsNotNull(shiftId, "status.shiftRecord.shiftId");
                PelnoRaApi.getInstance().cancelShift(shiftId.intValue(), new SuccessListener<Object>() {
                    @Override
                    public final void onSuccess(Object result) {
                        // The stop-poll event is posted before the host activity finishes.
                        EventBus.getDefault().post(new MoveCarStopPollEvent());
                        MoveCarStatusFragment.this.getActivity().finish();
                    }
                });
            }
        });

        ClickBinder.onClick(stopButton, clickHandler);
        TextView bindCarView = (TextView)this.findCachedView(ResourceIds.bind_car);
        Intrinsics.checkExpressionValueIsNotNull(bindCarView, "bind_car");

        // Reusing the variable does not affect the stop button, because ClickBinder has already
        // received the first handler.
        clickHandler = (Function1) (new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((View)arg);
                return Unit.INSTANCE;
            }

            public final void invoke(View it) {
                Fragment fragment = MoveCarStatusFragment.this;
                // An empty Pair array starts BindCarListActivity with no extras.
                Pair[] params = new Pair[0];
                Activity activity = fragment.getActivity();
                // A fragment no longer attached to an activity fails this check when the row is
                // clicked.
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity");

                AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, params);
            }
        });

        ClickBinder.onClick(bindCarView, clickHandler);
    }

    /**
     * Returns null without caching when the fragment has no view; otherwise a cache miss calls
     * findViewById on the root and stores the result under the id.
     */
    public View findCachedView(int key) {
        if((this._$_findViewCache == null)) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(key));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            view = root.findViewById(key);
            this._$_findViewCache.put(Integer.valueOf(key), view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if ((this._$_findViewCache != null)) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the references to the destroyed views, so a recreated view is
        // looked up again from scratch.
        clearViewCache();
    }

}
