/*
 * Click adapter that also reports long presses to a LongClickListener, using the same position
 * check and data-index mapping as the click path. It has no activity constructor, so its holders
 * get a null activity.
 */
package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LongClickAdapter <T> extends ClickableAdapter<T> {

    private LongClickListener longClickListener;

    public LongClickAdapter(List<T> items, LongClickListener assist) {
        super(items, assist);
        longClickListener = assist;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        final View view = holder.getView();
        view.setOnLongClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // The data index is looked up when the press happens, so rows that moved since
                // binding report their current index.
                longClickListener.recyclerViewItemOnLongClick(holder.getView(), getDataPosition(adapterPosition));
            }
            // Returning true consumes the long press, so the ordinary click listener does not also
            // fire for it.
            return true;
        });
    }


}
