package com.solnedex.workbench.ui.widget.pickerView.adapter;

/**
 * Adapter interface for wheel
 * 
 */
public interface WheelAdapter<T> {

    /** Gets items count */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Gets the index of an item in the wheel
     * 
     * @return the item index
     */
    int indexOf(T obj);
}
