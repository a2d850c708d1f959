/*
 * Renders one selectable violation result: the same five text fields as a paid row plus a select
 * button. The button's selected state and enabled flag come from the bean, and a
 * ViolationSelectListener writes taps back into that bean.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

import ext.view.click.ClickBinder;

@LayoutId(R.layout.viewholder_violation_result_item)
public final class ViolationResultItemViewHolder extends BaseHolder<ViolationItemBean> {

  public ViolationResultItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Selection is restored from data.selected on every bind, so the bean, not the view, holds the
   * state when rows are reused.
   */
  @Override
  protected void bindView(ViolationItemBean data) {

    ((TextView) itemView.findViewById(ResourceIds.time)).setText(data.vioDate);
    ((TextView) itemView.findViewById(ResourceIds.address)).setText(data.address);
    ((TextView) itemView.findViewById(ResourceIds.desc)).setText(data.reason);
    ((TextView) itemView.findViewById(ResourceIds.fine)).setText(String.valueOf(data.amount));
    ((TextView) itemView.findViewById(ResourceIds.mark)).setText(String.valueOf(data.point));

    ((ImageView) itemView.findViewById(ResourceIds.violation_select_btn)).setSelected(data.selected);
    ((ImageView) itemView.findViewById(ResourceIds.violation_select_btn))
        .setImageResource(data.enabled ? R.drawable.btn_selected
            : R.drawable.common_icon_sty_disable);
    ((ImageView) itemView.findViewById(ResourceIds.violation_select_btn)).setEnabled(data.enabled);

    // A new listener on each bind holds the current item, so a tap never updates a bean from an
    // earlier bind.
    ClickBinder.onClick((ImageView) itemView.findViewById(ResourceIds.violation_select_btn), new ViolationSelectListener(data));
  }

}
