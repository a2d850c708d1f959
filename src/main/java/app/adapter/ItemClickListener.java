package app.adapter;

import android.view.View;

/**
 * Listener is an Provider of ViewHolderTypeProvider , have to implement that
 */

public interface ItemClickListener extends ViewHolderTypeProvider {
    void recyclerViewItemOnClick(View v, int position);
}
