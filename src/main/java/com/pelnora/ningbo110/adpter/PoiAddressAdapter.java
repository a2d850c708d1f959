package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Nearby places, name over address. Each row's tag is its ViewHolder2, which carries the place.
 */
public class PoiAddressAdapter extends BaseAdapter {

    private final Context context;
    private final List<PoiInfo> data;

    public PoiAddressAdapter(Context context, List<PoiInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            TwoLineRow row = new TwoLineRow(context, false);
            holder = new ViewHolder2();
            holder.row = row;
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.poiInfo = data.get(position);
        holder.row.title.setText(holder.poiInfo.name);
        holder.row.subtitle.setText(holder.poiInfo.address);
        return convertView;
    }

    public static class ViewHolder2 {
        TwoLineRow row;
        public PoiInfo poiInfo;
    }
}
