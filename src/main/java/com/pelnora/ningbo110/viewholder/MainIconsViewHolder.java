/*
 * Fills the home screen icon grid: each bind first passes the whole IconsInfoBean to IconUrlStore,
 * then lays out data.home_icon in the IconLayout using the holder's activity.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.IconsInfoBean;
import com.pelnora.ningbo110.widget.IconLayout;

import app.databinding.ResourceIds;
import app.api.IconUrlStore;
import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_main_icons)
public final class MainIconsViewHolder extends BaseHolder<IconsInfoBean> {
    public MainIconsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(IconsInfoBean data) {
        // This runs on every bind, so IconUrlStore is handed whichever bean was bound most
        // recently, before the layout is filled.
        IconUrlStore.Companion.setHomeIconsFromBean(data);
        IconLayout iconLayout = (IconLayout) this.itemView.findViewById(ResourceIds.main_icon_layout);
        iconLayout.setIconsInfo(this.activity, data.home_icon);
    }
}
