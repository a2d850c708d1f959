package com.pelnora.ningbo110.widget.pickerview.adapter;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
     public T getItem(int index);

     /**
      * Get item index
      *
      * @param o the item
      * @return the index of the item
      */
     public int indexOf(T o);

}
