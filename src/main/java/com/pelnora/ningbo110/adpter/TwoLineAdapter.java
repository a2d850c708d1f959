package com.pelnora.ningbo110.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the items of a list, one TwoLineRow each; the subclass fills a row from its
 * item.
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> data;
    private final boolean withImage;

    TwoLineAdapter(Context context, List<T> data, boolean withImage) {
        this.context = context;
        this.data = data;
        this.withImage = withImage;
    }

    abstract void bind(TwoLineRow row, T item);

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
        TwoLineRow row = convertView == null ? new TwoLineRow(context, withImage) : (TwoLineRow) convertView;
        bind(row, data.get(position));
        return row;
    }
}
