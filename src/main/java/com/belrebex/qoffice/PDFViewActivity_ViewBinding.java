/*
 * Looks up each of the five annotated views of PDFViewActivity by id in the source view and fails
 * at once if one is missing or has the wrong type. unbind clears them again so the activity holds
 * no view references afterwards.
 */
package com.belrebex.qoffice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.happly.link.R;

public class PDFViewActivity_ViewBinding<T extends PDFViewActivity> implements Unbinder {
  protected T target;

  public PDFViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // mTitle is resolved through the imported R and the rest through the uban R, matching the ids
    // in the activity's annotations.
    target.mPdfView = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.pdfView, "field 'mPdfView'", PDFView.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.button1, "field 'mButton1'", Button.class);
    target.mButton2 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.button2, "field 'mButton2'", Button.class);
    target.mButton3 = Utils.findRequiredViewAsType(source, com.belrebex.uban.R.id.button3, "field 'mButton3'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mPdfView = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;

    this.target = null;
  }
}
