/*
 * Renders the form's confirm button, which posts an ElicenseSubmitEvent on the default EventBus
 * for whichever subscriber is registered; the bound data is never read.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.Button;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.event.ElicenseSubmitEvent;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

@LayoutId(R.layout.viewholder_elicense_submit)
public final class ElicenseSubmitViewHolder extends BaseHolder<Object> {
   public ElicenseSubmitViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(Object data) {
      View view = this.itemView;
      Button okButton = (Button)view.findViewById(ResourceIds.btn_ok);
      // The event carries no data, so the handler has to take the form values from somewhere else.
      ClickBinder.onClick(okButton, it -> {
         EventBus.getDefault().post(new ElicenseSubmitEvent());
         return Unit.INSTANCE;
      });
   }
}
