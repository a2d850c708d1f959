/*
 * Shows one material title of a guide detail, with a divider below every entry except the last.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.GuideDetailBean;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guide_link_item)
public final class GuideLinkItemViewHolder extends BaseHolder<GuideDetailBean.Material> {
    public GuideLinkItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(GuideDetailBean.Material data) {
        View itemView = this.itemView;
        TextView title = (TextView) itemView.findViewById(ResourceIds.guide_detail_link_title);
        title.setText(data.meterial);
        itemView = this.itemView;
        View divider = itemView.findViewById(ResourceIds.index_divider);
        // last comes from BaseHolder; 8 is View.GONE and 0 is View.VISIBLE, so the final row has
        // no divider beneath it.
        divider.setVisibility(last ? 8 : 0);
    }
}
