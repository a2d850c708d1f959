/*
 * Shows one MOTCityBean.City.County by writing its county name into the row's TextView; no other
 * state is bound.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MOTCityBean;

import app.databinding.ResourceIds;
import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_county)
public final class MOTCountyViewHolder extends BaseHolder<MOTCityBean.City.County> {
    public MOTCountyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(MOTCityBean.City.County data) {
        // The row has no selected state, unlike the city rows, so a recycled holder only needs its
        // text replaced.
        TextView countyView = (TextView) this.itemView.findViewById(ResourceIds.mot_county);
        countyView.setText(data.county);
    }
}
