/*
 * Shows the saved home and company addresses at the top of the guard address list. Taps on either
 * row are turned into a GuardSetEvent posted on the default EventBus. Click handlers are attached
 * once in the constructor, while bindView fills the texts and sizes the header from the wrapper's
 * visible flag.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.GuardSetAddrBean;
import com.pelnora.ningbo110.entity.event.GuardSetEvent;
import com.pelnora.ningbo110.viewmodel.GuardAddrViewModel;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

@LayoutId(R.layout.viewholder_guard_addr_header)
public final class GuardAddrHeaderViewHolder extends BaseHolder<GuardAddrViewModel.GuardAddrWrapper> {
   public GuardAddrHeaderViewHolder(View view) {
      super(view);
      // true opens the home address setting, false the company address setting
      RelativeLayout addrButton = (RelativeLayout)view.findViewById(ResourceIds.guard_home_addr_btn);
      // Attached in the constructor rather than in bindView, so each row keeps one handler however
      // often the holder is rebound.
      ClickBinder.onClick(addrButton, it -> {
         EventBus.getDefault().post(new GuardSetEvent(true));
         return Unit.INSTANCE;
      });
      addrButton = (RelativeLayout)view.findViewById(ResourceIds.guard_company_addr_btn);
      ClickBinder.onClick(addrButton, it -> {
         EventBus.getDefault().post(new GuardSetEvent(false));
         return Unit.INSTANCE;
      });
   }

   @Override
   protected void bindView(GuardAddrViewModel.GuardAddrWrapper wrapper) {
      GuardSetAddrBean data = wrapper.getBean();
      String it;
      View root;
      TextView addrText;
      // A null bean or null home value leaves the text the view already shows, so an earlier
      // address stays on screen.
      if(data != null) {
         it = data.home;
         if(it != null) {
            root = this.view;
            addrText = (TextView)root.findViewById(ResourceIds.guard_home_addr);
            addrText.setText(it);
         }
      }

      if(data != null) {
         it = data.company;
         if(it != null) {
            root = this.view;
            addrText = (TextView)root.findViewById(ResourceIds.guard_company_addr);
            addrText.setText(it);
         }
      }

      root = this.view;
      // collapse the header to zero height when it is not visible
      root.getLayoutParams().height = wrapper.getVisible()?-2:0;
      // Needed because changing the params field in place does not by itself start a new layout
      // pass.
      this.view.requestLayout();
   }
}
