package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.View;

/**
 * Plain stand-in for the PDF renderer's scroll handle (android-pdf-viewer, not served): the
 * stand-in renderer has no pages to scroll, so the handle shows nothing.
 */
public class DefaultScrollHandle extends View {
    public DefaultScrollHandle(Context context) {
        super(context);
    }
}
