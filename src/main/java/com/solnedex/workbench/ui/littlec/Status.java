/*
 * A three-value status: All, Valid, Invalid.
 */
package com.solnedex.workbench.ui.littlec;

public enum Status {
    All,Valid,Invalid;
}
