/*
 * Adapter that also reports row clicks to an ItemClickListener, which doubles as the type
 * provider. The listener is set on each bind. It reads the holder's current position when the
 * click happens, so rows that moved since binding still report the right data index.
 */
package app.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ClickableAdapter<T> extends BaseMultiTypeAdapter<T> {

    private ItemClickListener clickListener;

    public ClickableAdapter(List<T> items, ItemClickListener assist) {
        this(items, assist, null);
    }

    public ClickableAdapter(List<T> items, ItemClickListener assist, Activity activity) {
        super(items, assist, activity);
        // The same object is kept twice: the superclass keeps it as the type provider, and here it
        // is the click target.
        clickListener = assist;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final View view = holder.getView();
        view.setOnClickListener(v -> {
            // NO_POSITION means the row is removed or waiting for layout, so the click is dropped
            // rather than reported at a stale index.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener.recyclerViewItemOnClick(view, getDataPosition(adapterPosition));
            }
        });
    }


}
