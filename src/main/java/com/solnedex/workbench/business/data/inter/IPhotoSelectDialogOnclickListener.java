/*
 * Callback for a photo select dialog that passes the clicked choice as an int.
 */
package com.solnedex.workbench.business.data.inter;

public interface IPhotoSelectDialogOnclickListener {
    void onclick(int v);
}
