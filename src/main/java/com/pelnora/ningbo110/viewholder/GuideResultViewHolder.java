/*
 * Shows one guide query result row: the service name and the organization that handles it, both
 * taken straight from GuideQueryBean fields.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.GuideQueryBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guide_query_result)
public final class GuideResultViewHolder extends BaseHolder<GuideQueryBean> {
    public GuideResultViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(GuideQueryBean data) {
        View itemView = this.itemView;
        // Both text views are looked up on every bind with no null checks, so the layout must
        // contain both ids.
        TextView textView = (TextView) itemView.findViewById(ResourceIds.guide_result_service);
        textView.setText(data.serviceName);
        itemView = this.itemView;
        textView = (TextView) itemView.findViewById(ResourceIds.guide_result_name);
        textView.setText(data.organization);
    }
}
