package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelnora.ningbo110.model.NewsItem;
import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * News rows: picture, title and time. Each row's tag is its ViewHolder2, which carries the item.
 */
public class NewsListAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsItem> data;

    public NewsListAdapter(Context context, List<NewsItem> data) {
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
            TwoLineRow row = new TwoLineRow(context, true);
            holder = new ViewHolder2();
            holder.row = row;
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        NewsItem item = data.get(position);
        holder.newsItem = item;
        holder.row.title.setText(item.title);
        holder.row.subtitle.setText(item.time);
        holder.row.image.setImageDrawable(null);
        ImageUtils.displayImage4(item.summary_image, holder.row.image);
        return convertView;
    }

    public static class ViewHolder2 {
        TwoLineRow row;
        public NewsItem newsItem;
    }
}
