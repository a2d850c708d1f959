/*
 * Fills a violation decision card by putting each text field of the bean straight into its own
 * TextView: title, subtitle, decision number, party name, phone, driving licence, plate number,
 * car type and description. Nothing is formatted or checked here, so the bean's values are shown
 * exactly as stored.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.ViolationDecisionBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_violation_decision_item)
public final class ViolationDecisionItemViewHolder extends BaseHolder<ViolationDecisionBean> {

    public ViolationDecisionItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * View id names and bean field names differ in places, for example decision_name shows
     * partyName and decision_licenseno shows drivingLicense, so check this mapping when editing
     * the layout or the bean.
     */
    @Override
    protected void bindView(ViolationDecisionBean data) {
        ((TextView) itemView.findViewById(ResourceIds.decision_title)).setText(data.title);
        ((TextView) itemView.findViewById(ResourceIds.decision_subtitle)).setText(data.subtitle);
        ((TextView) itemView.findViewById(ResourceIds.decision_no)).setText(data.decisionNo);
        ((TextView) itemView.findViewById(ResourceIds.decision_name)).setText(data.partyName);
        ((TextView) itemView.findViewById(ResourceIds.decision_phone)).setText(data.phone);
        ((TextView) itemView.findViewById(ResourceIds.decision_licenseno)).setText(data.drivingLicense);
        ((TextView) itemView.findViewById(ResourceIds.decision_plateno)).setText(data.plateNo);
        ((TextView) itemView.findViewById(ResourceIds.decision_cartype)).setText(data.carType);
        ((TextView) itemView.findViewById(ResourceIds.decision_desc)).setText(data.describe);
    }
}
