/*
 * Shows a PDF file in a PDFView with a draggable scroll handle, taking the file path given at
 * creation.
 */
package com.belrebex.qoffice.biz.office;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.belrebex.uban.R;

import java.io.File;

public class PdfReaderFragment extends FileReaderFragment {
    /**
     * Stores the path in the arguments under "filePath" so the fragment can be recreated with it.
     */
    public static PdfReaderFragment newInstance(String filePath) {
        PdfReaderFragment fragment = new PdfReaderFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast needs the layout's root to be a PDFView, or it throws ClassCastException.
        PDFView view = (PDFView) inflater.inflate(R.layout.fragment_pdf_reader, container, false);
        // Uses the filePath field from FileReaderFragment; load starts rendering with a
        // DefaultScrollHandle for dragging through pages.
        view.fromFile(new File(filePath)).scrollHandle(new DefaultScrollHandle(getContext())).load();
        return view;
    }
}
