/*
 * Shows a section heading for the business guide list by putting the item's work theme into
 * guide_business_title.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel;

import app.adapter.BaseHolder;
import app.databinding.ResourceIds;

@LayoutId(R.layout.viewholder_guide_business_title)
public final class GuideBusinessTitleViewHolder extends BaseHolder<GuideBusinessViewModel.GuideBusinessItem> {

    public GuideBusinessTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(com.pelnora.ningbo110.viewmodel.GuideBusinessViewModel.GuideBusinessItem data) {
        View itemView = this.itemView;
        // The title view is looked up on every bind and used without a null check, so the layout
        // must contain that id.
        TextView title = (TextView) itemView.findViewById(ResourceIds.guide_business_title);
        title.setText(data.getWorkTheme());
    }
}
