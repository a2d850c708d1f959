/*
 * Shows the calling stage of a move-car request: it inflates its layout, starts
 * BindCarListActivity when the bind_car view is tapped, and displays a call count taken from
 * move-car status events. Each MoveCarStatusEvent is stored in status. Once the fragment is added,
 * its shiftRecord.callTimes is written into movecar_tip1. Views are looked up through
 * findCachedView, whose id-to-view map lives only as long as the current view hierarchy and is
 * emptied in onDestroyView.
 */
package com.pelnora.ningbo110.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.databinding.ResourceIds;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.activity.BindCarListActivity;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.bean.common.MoveCarRecordBean;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;

import org.jetbrains.anko.Sdk15ListenersKt;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class CallingFragment extends BaseBackFragment {
   /**
    * Latest status received; stays unset until the first event arrives and is read back in
    * onGetMoveCarStatus.
    */
   public MoveCarStatusBean status;
   /**
    * Maps view ids to views found under getView(). It is created on the first lookup and cleared
    * together with the view.
    */
   private HashMap viewCache;

   @Override
   public View createView(LayoutInflater inflater, ViewGroup container) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(container, "container");
      View view = inflater.inflate(R.layout.fragment_movecar_calling, container, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…alling, container, false)");
      return view;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Runs after the view exists, so the lookup finds bind_car through getView().
      TextView bindCarView = (TextView)this.findCachedView(ResourceIds.bind_car);
      Intrinsics.checkExpressionValueIsNotNull(bindCarView, "bind_car");

      // Opens the bound car list when the view is clicked
      final class OpenBindCarListAction extends Lambda implements Function1 {
         OpenBindCarListAction() {
            super(1);
         }

         @Override
         public Object invoke(Object view) {
            this.invoke((View)view);
            return Unit.INSTANCE;
         }

         public final void invoke(View it) {
            Pair[] params = new Pair[0];
            Activity activity = CallingFragment.this.getActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity");
            // Starts BindCarListActivity with no extras, since params is empty.
            AnkoInternals.internalStartActivity(activity, BindCarListActivity.class, params);
         }
      }
      Sdk15ListenersKt.onClick((View)bindCarView, new OpenBindCarListAction());
   }

   /**
    * Sticky, so EventBus also delivers the most recent event posted before this subscriber
    * registered.
    */
   @Subscribe(
      sticky = true
   )
   public final void onGetMoveCarStatus(MoveCarStatusEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      MoveCarStatusBean bean = event.bean;
      Intrinsics.checkExpressionValueIsNotNull(bean, "event.bean");
      this.status = bean;
      // status is stored even when the fragment is not added, but the text is updated only while
      // it is attached. If shiftRecord or its callTimes is null, the tip keeps its previous text.
      if (this.isAdded()) {
         MoveCarStatusBean currentStatus = this.status;
         if (currentStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
         }

         MoveCarRecordBean shiftRecord = currentStatus.shiftRecord;
         if (shiftRecord != null) {
            if (currentStatus == null) {
               Intrinsics.throwUninitializedPropertyAccessException("status");
               throw null;
            }

            if (shiftRecord.callTimes != null) {
               TextView tipView = (TextView)this.findCachedView(ResourceIds.movecar_tip1);
               Intrinsics.checkExpressionValueIsNotNull(tipView, "movecar_tip1");
               MoveCarStatusBean latestStatus = this.status;
               if (latestStatus == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("status");
                  throw null;
               }

               // callTimes is shown in its string form, e.g. 3 becomes "3".
               tipView.setText(String.valueOf(latestStatus.shiftRecord.callTimes));
            }
         }
      }

   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A cached null counts as a miss, so an id that found nothing is looked up again next time.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         // Before the view exists, nothing is cached and null is returned.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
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
      // Emptied here so that views of a destroyed hierarchy are not returned after the view is
      // recreated.
      this.clearViewCache();
   }
}
