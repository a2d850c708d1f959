package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationNotificationBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

/**
 * Header above the notification list, showing the licence's point balance and its next clear date.
 */
@LayoutId(R.layout.viewholder_violation_notfication_header)
public final class ViolationNotificationHeaderViewHolder extends
    BaseHolder<ViolationNotificationBean> {

  public ViolationNotificationHeaderViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * The string resources take their arguments in this order: licence, remaining points, the
   * points this order adds, then the clear date. The points are passed as strings, so those
   * placeholders must accept strings.
   */
  @Override
  protected void bindView(ViolationNotificationBean data) {

    ((TextView) itemView.findViewById(ResourceIds.violation_notification_item_content)).setText(
        resources.getString(
            R.string.violation_notification_remain,
            data.drivingLicence,
            String.valueOf(data.remainPoint),
            String.valueOf((data.totalPoint))));
    ((TextView) itemView.findViewById(ResourceIds.violation_notification_item_time)).setText(
        resources.getString(
            R.string.violation_notification_time,
            data.nextClearDate));
  }
}
