package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

/**
 * Plain stand-in for the PDF renderer (com.github.barteksc android-pdf-viewer, not served): it
 * renders no pages; loading a file shows the file's name in its place.
 */
public class PDFView extends TextView {
    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        /** The handle to drag through the pages: kept, nothing to scroll here. */
        public Configurator scrollHandle(com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle handle) {
            return this;
        }

        public void load() {
            setText(file.getName());
        }
    }
}
