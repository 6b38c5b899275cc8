/*
 * Callback that receives true when the network comes back and false when it is lost.
 */
package com.solnedex.workbench.ui.littlec;

public abstract interface NetChangeListener {
	public abstract void onNetChange(boolean isConn);
}
