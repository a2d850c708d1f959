package com.pelnora.ningbo110.adpter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter made of sections: each section is one header row followed by its items. Subclasses
 * answer per section; this class maps flat list positions onto (section, index).
 */
public abstract class PinnedSectionAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getSectionItem(int sep, int position);

    public abstract long getSectionItemId(int sep, int position);

    public abstract int getSectionCount();

    public abstract int getCountInSection(int sep);

    public abstract View getItemView(int sep, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int sep, View convertView, ViewGroup parent);

    /**
     * The section that holds the flat position, or -1 past the end.
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int sep = 0; sep < getSectionCount(); sep++) {
            int end = start + getCountInSection(sep) + 1;
            if (position < end) {
                return sep;
            }
            start = end;
        }
        return -1;
    }

    /**
     * Index inside its section of the flat position: -1 for the header row.
     */
    private int getPositionInSection(int position) {
        int start = 0;
        for (int sep = 0; sep < getSectionCount(); sep++) {
            int end = start + getCountInSection(sep) + 1;
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int sep = 0; sep < getSectionCount(); sep++) {
            count += getCountInSection(sep) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int index = getPositionInSection(position);
        return index < 0 ? null : getSectionItem(getSectionForPosition(position), index);
    }

    @Override
    public long getItemId(int position) {
        int index = getPositionInSection(position);
        return index < 0 ? -1 : getSectionItemId(getSectionForPosition(position), index);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int sep = getSectionForPosition(position);
        int index = getPositionInSection(position);
        if (index < 0) {
            return getSectionHeaderView(sep, convertView, parent);
        }
        return getItemView(sep, index, convertView, parent);
    }
}
