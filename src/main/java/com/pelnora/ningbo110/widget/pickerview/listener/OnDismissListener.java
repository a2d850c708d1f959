package com.pelnora.ningbo110.widget.pickerview.listener;

/**
 * Callback run after the picker view closes, passing an object argument.
 */
public interface OnDismissListener {

    /**
     * Called after the picker view is closed
     */
    public void onDismiss(Object o);

}
