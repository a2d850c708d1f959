/*
 * Shows one MOTCityBean.City: the city name goes into its TextView, and the row is marked selected
 * or not from the city's selected flag.
 */
package com.pelnora.ningbo110.viewholder;

import android.view.View;
import android.widget.TextView;

import com.common.annotation.LayoutId;
import com.pelnora.ningbo110.R;
import com.pelnora.ningbo110.entity.bean.MOTCityBean;

import app.databinding.ResourceIds;
import app.adapter.BaseHolder;

@LayoutId(R.layout.viewholder_city)
public final class MOTCityViewHolder extends BaseHolder<MOTCityBean.City> {
    public MOTCityViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bindView(MOTCityBean.City data) {
        TextView cityView = (TextView) this.itemView.findViewById(ResourceIds.mot_city);
        cityView.setText(data.city);
        // The selected state is set on every bind in both directions, so a recycled row never
        // keeps the highlight of a city it showed earlier.
        this.view.setSelected(data.selected);
    }
}
