/*
 * Lets the user pick a plate colour from a drop-down popup and records the choice twice: as
 * carType on the holder (1 blue, 2 yellow) and as a code in the bean's submitText ("02" blue, "01"
 * yellow). bindView fills in the default code, keeps the bean and attaches the tap that opens the
 * popup. showPopWindow builds a fresh popup each time and wires both options to one listener that
 * updates holder, label and bean before dismissing. It then highlights the option matching
 * carType.
 */
package com.pelnora.ningbo110.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ElicenseBaseBean;
import com.pelnora.util.ViewExtensionsKt;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

import kotlin.Unit;

@LayoutId(R.layout.viewholder_elicense_cartype)
public final class ElicenseCarTypeViewHolder extends BaseHolder<ElicenseBaseBean> {
   private ElicenseBaseBean bean;
   /**
    * Null until the user picks in the popup, so a new holder highlights neither option.
    */
   private Integer carType;

   public final ElicenseBaseBean getBean() {
      return this.bean;
   }

   public final void setBean(ElicenseBaseBean bean) {
      this.bean = bean;
   }

   public final Integer getCarType() {
      return this.carType;
   }

   public final void setCarType(Integer carType) {
      this.carType = carType;
   }

   public ElicenseCarTypeViewHolder(View itemView) {
      super(itemView);
   }

   @Override
   protected void bindView(ElicenseBaseBean data) {
      // plate colour code defaults to blue ("02")
      if (TextUtils.isEmpty(data.submitText)) {
         data.submitText = "02";
      }
      // A bind keeps a code already chosen. carType belongs to the holder, not the bean, so it is
      // not reset here.
      this.bean = data;
      View view = this.itemView;
      RelativeLayout colorLayout = (RelativeLayout)view.findViewById(ResourceIds.car_num_color);
      // The lambda calls back into this holder, which reads whatever bean is bound when the row is
      // tapped.
      ClickBinder.onClick(colorLayout, it -> {
         this.showPopWindow();
         return Unit.INSTANCE;
      });
   }

   private final void showPopWindow() {
      // Inflated with a null parent, so the layout params set below are the only ones the root
      // gets.
      View pv = LayoutInflater.from(activity).inflate(R.layout.move_car_number_color_select_pop_windows, null);
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-2, -2);
      pv.setLayoutParams(layoutParams);
      // Fixed 115 by 125 dp window; the true flag makes it focusable.
      PopupWindow window = new PopupWindow(pv, ViewExtensionsKt.dp2px(115), ViewExtensionsKt.dp2px(125), true);
      window.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.move_car_color_select_pop_bg));
      View holderView = this.itemView;
      TextView anchor = (TextView)holderView.findViewById(ResourceIds.car_num_color_text);
      // Placed directly below the colour label and shifted 40 dp to the left of its left edge.
      window.showAsDropDown(anchor, -ViewExtensionsKt.dp2px(40), 0);
      TextView cb = (TextView)pv.findViewById(R.id.color_blue);
      TextView cy = (TextView)pv.findViewById(R.id.color_yellow);
      TextView co = (TextView)pv.findViewById(R.id.color_other);
      // The third option is hidden and never gets the listener, so only blue and yellow can be
      // chosen.
      ViewExtensionsKt.setVisibleOrInvisible(co, false);
      boolean selected = true;
      View.OnClickListener selectListener = new View.OnClickListener() {
         @Override
         public final void onClick(View v) {
            View rootView;
            ElicenseBaseBean currentBean;
            // Any other id falls through to dismiss without changing state.
            switch(v.getId()) {
            case R.id.color_blue:
               ElicenseCarTypeViewHolder.this.setCarType(Integer.valueOf(1));
               rootView = ElicenseCarTypeViewHolder.this.itemView;
               ((TextView)rootView.findViewById(ResourceIds.car_num_color_text)).setText(R.string.color_car_num_blue);
               currentBean = ElicenseCarTypeViewHolder.this.getBean();
               if (currentBean != null) {
                  currentBean.submitText = "02";
               }
               break;
            case R.id.color_yellow:
               ElicenseCarTypeViewHolder.this.setCarType(Integer.valueOf(2));
               rootView = ElicenseCarTypeViewHolder.this.itemView;
               ((TextView)rootView.findViewById(ResourceIds.car_num_color_text)).setText(R.string.color_car_num_yellow);
               currentBean = ElicenseCarTypeViewHolder.this.getBean();
               if (currentBean != null) {
                  currentBean.submitText = "01";
               }
               break;
            }

            // Runs after either branch, so every tap on an option closes the popup.
            window.dismiss();
         }
      };
      cb.setOnClickListener(selectListener);
      cy.setOnClickListener(selectListener);
      // The highlight follows the holder's carType, not the bean's submitText, so the default "02"
      // from bindView does not by itself highlight blue.
      Integer type = carType;
      boolean isSelected;
      if(type != null && type.intValue() == 1) {
         isSelected = true;
      } else {
         isSelected = false;
      }

      cb.setSelected(isSelected);
      type = carType;
      // Starts from true and is cleared unless carType is exactly 2; for example, carType 1 leaves
      // yellow unselected.
      isSelected = selected;
      if(type == null) {
         isSelected = false;
      } else if(type.intValue() != 2) {
         isSelected = false;
      }

      cy.setSelected(isSelected);
   }
}
