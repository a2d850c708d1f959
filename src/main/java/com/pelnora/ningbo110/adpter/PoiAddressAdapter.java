package com.pelnora.ningbo110.adpter;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Nearby places, name over address. Each row's tag is its ViewHolder2, which carries the place.
 */
public class PoiAddressAdapter extends TwoLineAdapter<PoiInfo> {

    public PoiAddressAdapter(Context context, List<PoiInfo> data) {
        super(context, data, false);
    }

    @Override
    void bind(TwoLineRow row, PoiInfo item) {
        ViewHolder2 holder = new ViewHolder2();
        holder.poiInfo = item;
        row.setTag(holder);
        row.title.setText(item.name);
        row.subtitle.setText(item.address);
    }

    public static class ViewHolder2 {
        public PoiInfo poiInfo;
    }
}
