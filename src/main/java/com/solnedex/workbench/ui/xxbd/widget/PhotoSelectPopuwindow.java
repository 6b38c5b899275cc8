/*
 * Declares an empty class with no fields or methods.
 */
package com.solnedex.workbench.ui.xxbd.widget;

public class PhotoSelectPopuwindow {
}
