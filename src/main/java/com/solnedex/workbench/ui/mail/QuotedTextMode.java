/*
 * Enum of three quoted-text modes: NONE, SHOW and HIDE.
 */
package com.solnedex.workbench.ui.mail;

public enum QuotedTextMode {
    NONE,

    SHOW,

    HIDE,
}
