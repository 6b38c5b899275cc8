package com.solnedex.workbench.business.data.inter;

/**
 * Callback that reports a contact selection by its int id.
 */
public interface ISelectContactListener {
    void selectContact(int id);
}
