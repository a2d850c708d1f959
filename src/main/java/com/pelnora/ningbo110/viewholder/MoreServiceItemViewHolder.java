/*
 * Shows one service group: the module name goes into the title and the group's icon_data is laid
 * out in an IconLayout together with the holder's activity.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.widget.IconLayout;

import app.databinding.ResourceIds;
import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_more_service_item)
public final class MoreServiceItemViewHolder extends BaseHolder<IconsInfoBean.IconEx> {
    public MoreServiceItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(IconsInfoBean.IconEx data) {
        TextView nameView = (TextView) this.itemView.findViewById(ResourceIds.service_item_name);
        nameView.setText(data.module_name);
        IconLayout iconLayout = (IconLayout) this.itemView.findViewById(ResourceIds.service_item_icons);
        // The activity is passed along with the icons, so this holder needs an activity and cannot
        // run from a plain context.
        iconLayout.setIconsInfo(this.activity, data.icon_data);
    }
}
