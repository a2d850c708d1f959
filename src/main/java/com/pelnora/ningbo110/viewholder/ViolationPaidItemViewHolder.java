/*
 * Shows one paid violation by writing date, address, reason, fine and points to their TextViews.
 * It has no selection or click handling, unlike the result rows that use the same view ids.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationItemBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_violation_paid_item)
public final class ViolationPaidItemViewHolder extends BaseHolder<ViolationItemBean> {

  public ViolationPaidItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * String.valueOf turns amount and point into text first, because a bare int passed to setText
   * would be read as a string resource id.
   */
  @Override
  protected void bindView(ViolationItemBean data) {

    ((TextView) itemView.findViewById(ResourceIds.time)).setText(data.vioDate);
    ((TextView) itemView.findViewById(ResourceIds.address)).setText(data.address);
    ((TextView) itemView.findViewById(ResourceIds.desc)).setText(data.reason);
    ((TextView) itemView.findViewById(ResourceIds.fine)).setText(String.valueOf(data.amount));
    ((TextView) itemView.findViewById(ResourceIds.mark)).setText(String.valueOf(data.point));
  }
}
