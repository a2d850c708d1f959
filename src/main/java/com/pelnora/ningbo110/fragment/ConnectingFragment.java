/*
 * Shows the connecting stage of a move-car request. On each MoveCarStatusEvent it stores the
 * status. If the fragment is added, it fills connecting_tip with the movecar_txt_tip2 string
 * formatted with the status's servicePhone. View lookups go through findCachedView, whose
 * id-to-view map is cleared when the view is destroyed.
 */
package com.pelnora.ningbo110.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MoveCarStatusBean;
import com.pelnora.ningbo110.entity.event.MoveCarStatusEvent;

import app.databinding.ResourceIds;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

public final class ConnectingFragment extends BaseBackFragment {
   public MoveCarStatusBean status;
   private HashMap viewCache;

   @Override
   public View createView(LayoutInflater inflater, ViewGroup container) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Intrinsics.checkParameterIsNotNull(container, "container");
      View view = inflater.inflate(R.layout.fragment_movecar_connecting, container, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…ecting, container, false)");
      return view;
   }

   /**
    * Sticky, so a status posted before this subscriber registered is still delivered when it
    * registers.
    */
   @Subscribe(
      sticky = true
   )
   public final void onGetMoveCarStatus(MoveCarStatusEvent event) {
      Intrinsics.checkParameterIsNotNull(event, "event");
      MoveCarStatusBean bean = event.bean;
      Intrinsics.checkExpressionValueIsNotNull(bean, "event.bean");
      this.status = bean;
      if (this.isAdded()) {
         TextView tipView = (TextView)this.findCachedView(ResourceIds.connecting_tip);
         Intrinsics.checkExpressionValueIsNotNull(tipView, "connecting_tip");
         Object[] formatArgs = new Object[1];
         MoveCarStatusBean currentStatus = this.status;
         if (currentStatus == null) {
            Intrinsics.throwUninitializedPropertyAccessException("status");
            throw null;
         }

         formatArgs[0] = currentStatus.servicePhone;
         // The string resource's placeholder is filled from this one-element array holding
         // servicePhone.
         tipView.setText(this.getString(R.string.movecar_txt_tip2, formatArgs));
      }

   }

   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // A stored null is treated as a miss, so the lookup is tried again.
      View view = (View)this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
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
      // Clearing here keeps views from a destroyed hierarchy out of later lookups.
      this.clearViewCache();
   }
}
