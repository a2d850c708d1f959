/*
 * Forwards a view click to a ClickCallback together with the integer id fixed at construction, so
 * one callback can serve many views and tell them apart by that id.
 */
package app.ui.listener;

import android.view.View;

public final class InternalClickListener implements View.OnClickListener {
    final ClickCallback listener;
    final int sourceId;

    public InternalClickListener(ClickCallback listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        // listener must be non-null; it is called without a check.
        listener._internalCallbackOnClick(sourceId, v);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int id, View source);
    }
}
