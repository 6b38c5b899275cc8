package com.solnedex.workbench.module.smsmms.transaction;

/**
 * Something that an Observer watches for updates.
 */
public class Observable {
}
