package com.solnedex.workbench.business.data.inter;

/**
 * Callback with no arguments for a click in a version dialog.
 */
public interface IVersionDialogOnclickListener {
    void onclick();
}
