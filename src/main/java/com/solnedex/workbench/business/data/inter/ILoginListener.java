/*
 * Callback that reports a login result as an int type.
 */
package com.solnedex.workbench.business.data.inter;

public interface ILoginListener {
    void loginReturn(int type);
}
