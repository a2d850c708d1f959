package com.pelnora.ningbo110.widget.pickerview.listener;

/**
 * The listener interface for receiving onItemSelected events.
 */
public interface OnItemSelectedListener {

    /**
     * Invoked when the item is selected.
     * @param index the index of the item selected
     */
    void onItemSelected(int index);

}
