/*
 * Binds a plain string into a notification row and shows the section title only on the row whose
 * first flag is set, so consecutive rows read as one titled section.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_violation_notification_item)
public final class ViolationNotificationItemViewHolder extends BaseHolder<String> {

  public ViolationNotificationItemViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Takes a bare string rather than a bean, so the adapter supplies each notice line as ready
   * text.
   */
  @Override
  protected void bindView(String data) {
    // Only the first row reveals the section title. Other rows hide it, since holders are
    // recycled.
    if (first) {
      ((TextView) itemView.findViewById(ResourceIds.violation_notification_item_title)).setVisibility(View.VISIBLE);
    } else {
      ((TextView) itemView.findViewById(ResourceIds.violation_notification_item_title)).setVisibility(View.GONE);
    }
    ((TextView) itemView.findViewById(ResourceIds.violation_notification_item_tv)).setText(data);
  }
}
