/*
 * Callbacks for the reject and answer buttons of incoming calls.
 */
package com.solnedex.workbench.ui.littlec;

public interface TelListener {
    /**
     * 点击拒绝接听按钮
     */
    void refuseTel();

    /**
     * 点击接听 按钮
     */
    void pickup();
}
