/*
 * Click adapter that adds one footer row after the data rows. The footer has fixed view type -2,
 * binds to footerData and sends its clicks to FooterListener. Data rows go through the normal type
 * lookup and click binding. When a GridLayoutManager is in use, the footer spans the full width.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FooterAdapter<T, H> extends ClickableAdapter<T> {


    private FooterListener footerListener;
    private H footerData;

    public FooterAdapter(List<T> items, final H data, FooterListener assist, Activity activity) {
        super(items, assist, activity);
        footerListener = assist;

        this.footerData = data;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        // The footer sits at index items.size(); for example, with 3 items the rows are 0 to 2 and
        // the footer is 3.
        if (isFooterPosition(position)) {
            // With null footer data, the footer holder is created but never bound and gets no
            // click listener.
            if (footerData != null) {
                holder.bindView(footerData);
                holder.bindView(footerData, position);
                final View view = holder.getView();
                view.setOnClickListener(v -> {
                    footerListener.recyclerViewFooterOnclick(view);
                });
            }
        } else {
            getDataPosition(position);
            super.onBindViewHolder(holder, position);
        }
    }


    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            Class<? extends BaseHolder> clazz = (Class<? extends BaseHolder>) footerListener.getFooterViewHolderType();
            // The class is registered under -2 on each call so onCreateViewHolder can find it when
            // it builds the footer holder.
            viewTypeToClass.put(-2, clazz);
            classToViewType.put(clazz, -2);
            return -2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // This replaces any span lookup already set on the grid manager.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The footer fills every column of the grid, and data rows take one span each.
                    return (getItemViewType(position) == -2) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is always at least 1.
        return super.getItemCount() + 1;
    }

    public boolean isFooterPosition(int pos) {
        return pos == items.size();
    }
}
