package com.pelnora.ningbo110.adpter;

import android.content.Context;

import com.pelnora.ningbo110.model.NewsItem;
import com.pelnora.util.ImageUtils;

import java.util.List;

/**
 * News rows: picture, title and time. Each row's tag is its ViewHolder2, which carries the item.
 */
public class NewsListAdapter extends TwoLineAdapter<NewsItem> {

    public NewsListAdapter(Context context, List<NewsItem> data) {
        super(context, data, true);
    }

    @Override
    void bind(TwoLineRow row, NewsItem item) {
        ViewHolder2 holder = new ViewHolder2();
        holder.newsItem = item;
        row.setTag(holder);
        row.title.setText(item.title);
        row.subtitle.setText(item.time);
        row.image.setImageDrawable(null);
        ImageUtils.displayImage(item.summary_image, row.image);
    }

    public static class ViewHolder2 {
        public NewsItem newsItem;
    }
}
