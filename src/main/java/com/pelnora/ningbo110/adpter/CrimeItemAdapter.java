package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnora.ningbo110.model.CrimeItem;
import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * Wanted persons: photo, name, and the case with its bounty. Each row's tag is its
 * CrimeItemViewHolder, which carries the item.
 */
public class CrimeItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<CrimeItem> data;

    public CrimeItemAdapter(Context context, List<CrimeItem> data) {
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
        CrimeItemViewHolder holder;
        if (convertView == null) {
            TwoLineRow row = new TwoLineRow(context, true);
            holder = new CrimeItemViewHolder();
            holder.row = row;
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (CrimeItemViewHolder) convertView.getTag();
        }
        CrimeItem item = data.get(position);
        holder.item = item;
        holder.row.title.setText(item.target_name);
        holder.row.subtitle.setText(item.bounty > 0 ? item.case_desc + "  奖金 " + item.bounty : item.case_desc);
        holder.row.image.setImageDrawable(null);
        ImageUtils.displayImage4(item.head_img, holder.row.image);
        return convertView;
    }

    public static class CrimeItemViewHolder {
        TwoLineRow row;
        public CrimeItem item;
    }
}
