/*
 * Callback with a single method that receives an untyped object when something is dismissed.
 */
package com.solnedex.workbench.ui.widget.pickerView.listener;

public interface OnDismissListener {

    void onDismiss(Object o);
}
