/*
 * Click adapter that puts one header row at position 0 and shifts every data row down by one. The
 * header has fixed view type -1, binds to headerData and sends its clicks to HeaderListener.
 * getDataPosition subtracts one, so type lookup, binding and item clicks all work with list
 * indexes. When a GridLayoutManager is in use, the header spans the full width.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class HeaderAdapter<T, H> extends ClickableAdapter<T> {


    private HeaderListener headerListener;
    private H headerData;

    public HeaderAdapter(List<T> items, final H data, HeaderListener assist) {
        this(items, data, assist, null);
    }

    public HeaderAdapter(List<T> items, final H data, HeaderListener assist, Activity activity) {
        super(items, assist, activity);
        headerListener = assist;

        this.headerData = data;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // With null header data, the header holder stays unbound and gets no click listener.
            if (headerData != null) {
                holder.bindView(headerData);
                holder.bindView(headerData, position);

                final View view = holder.getView();
                view.setOnClickListener(v -> {
                    headerListener.recyclerViewHeaderOnclick(view);
                });
            }

        } else {
            // The superclass gets the list index. For example, adapter position 3 binds
            // items.get(2), and the first and last flags are judged on that index.
            super.onBindViewHolder(holder, getDataPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position)) {
            // The class is registered under -1 on each call so onCreateViewHolder can find it when
            // it builds the header holder.
            Class<? extends BaseHolder> clazz = (Class<? extends BaseHolder>) headerListener.getHeaderViewHolderType();
            viewTypeToClass.put(-1, clazz);
            classToViewType.put(clazz, -1);
            return -1;
        } else {
            // The superclass calls the overridden getDataPosition, so the provider receives
            // position minus one.
            return super.getItemViewType(position);
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The header fills every column of the grid, and data rows take one span each.
                    return (getItemViewType(position) == -1) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header.
        return super.getItemCount() + 1;
    }

    public boolean isHeaderPosition(int pos) {
        return pos == 0;
    }

    @Override
    public int getDataPosition(int position) {
        super.getDataPosition(position);
        // Adapter position 1 becomes list index 0. Position 0 would give -1, but the header paths
        // never call this method.
        return position - 1;
    }

    /**
     * 获取顶部数据
     */
    public H getHeaderData() {
        return headerData;
    }
}
