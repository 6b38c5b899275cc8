/*
 * Callback with a single method that receives the integer index of the item that was selected.
 */
package com.solnedex.workbench.ui.widget.pickerView.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
