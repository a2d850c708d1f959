/*
 * Shows one PointRecordInfoBean.Record as a row of date, point value and description, writing each
 * field straight into its TextView with no formatting.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.PointRecordInfoBean;

import app.databinding.ResourceIds;
import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_point_record)
public final class PointRecordViewHolder extends BaseHolder<PointRecordInfoBean.Record> {
    public PointRecordViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(PointRecordInfoBean.Record data) {
        TextView dateView = (TextView) this.itemView.findViewById(ResourceIds.point_record_date);
        dateView.setText(data.date);
        TextView valueView = (TextView) this.itemView.findViewById(ResourceIds.point_record_value);
        // The record's point is passed as is, so any sign or unit must already be in the data.
        valueView.setText(data.point);
        TextView descView = (TextView) this.itemView.findViewById(ResourceIds.point_record_desc);
        descView.setText(data.desc);
    }
}
