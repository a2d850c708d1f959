/*
 * Listener for footer adapters: it names the footer's holder class, handles footer clicks, and
 * inherits item clicks and per-position type lookup.
 */
package app.adapter;

import android.view.View;

public interface FooterListener extends ItemClickListener {

    Class<? extends BaseHolder> getFooterViewHolderType();

    void recyclerViewFooterOnclick(View view);
}
