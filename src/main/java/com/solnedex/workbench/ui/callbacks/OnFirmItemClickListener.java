/*
 * Callback for an item click, passing a string, the position and a long time value.
 */
package com.solnedex.workbench.ui.callbacks;

public interface OnFirmItemClickListener {
    void onFirmItemClick(String s, int position, long timeLong);
}
