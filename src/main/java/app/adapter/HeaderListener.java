/*
 * Listener for header adapters: it names the header's holder class, handles header clicks, and
 * inherits item clicks and per-position type lookup.
 */
package app.adapter;

import android.view.View;

public interface HeaderListener extends ItemClickListener {
    Class<? extends BaseHolder> getHeaderViewHolderType();

    void recyclerViewHeaderOnclick(View view);
}
