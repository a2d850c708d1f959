/*
 * Listener for long-click adapters: it adds long-press handling to item clicks and per-position
 * type lookup.
 */
package app.adapter;

import android.view.View;

public interface LongClickListener extends ItemClickListener {
    void recyclerViewItemOnLongClick(View v, int position);
}
