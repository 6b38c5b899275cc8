/*
 * Connects FileListFragment to its inflated layout. The constructor looks up each required view by
 * id and casts it into the fragment's fields. It sends clicks on the five filter radio buttons,
 * the delete view and the cancel view to the fragment's single onViewClicked(View) handler. The
 * clickable views are also kept in private fields, so unbind can detach their listeners after it
 * clears the fragment's references. unbind may be called only once.
 */
package com.belrebex.qoffice.biz.clouddiskv2.filelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.biz.clouddiskv2.widget.SegmentedGroup;
import com.belrebex.uban.R;

public class FileListFragment_ViewBinding<T extends FileListFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, which marks the binding as
     * cleared.
     */
    protected T target;

    /**
     * The clickable views from here down are kept only so unbind can remove their listeners;
     * btnAllView is the same object as target.btnAll.
     */
    private View btnAllView;

    private View btnDocView;

    private View btnXlsView;

    private View btnPptView;

    private View btnPdfView;

    private View delTvView;

    private View cancelTvView;

    /**
     * Every lookup goes through findRequiredView, which throws if the id is absent from source. A
     * layout missing any of these ids therefore fails here, not later with a null field. The
     * description strings only appear in that error message.
     */
    public FileListFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The empty view and edit layout ids come from the base module's R and the rest from
        // uban's R; all must exist in the one inflated layout.
        target.emptyView = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.emptyview, "field 'emptyView'", StandardEmptyView.class);
        // Each clickable view is found once, cast into its field, stored for unbind and given a
        // debouncing listener, which ignores a second click that comes right after the first. All
        // seven listeners call the same onViewClicked, which must tell them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_all, "field 'btnAll' and method 'onViewClicked'");
        target.btnAll = Utils.castView(view, R.id.btn_all, "field 'btnAll'", RadioButton.class);
        btnAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_doc, "field 'btnDoc' and method 'onViewClicked'");
        target.btnDoc = Utils.castView(view, R.id.btn_doc, "field 'btnDoc'", RadioButton.class);
        btnDocView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_xls, "field 'btnXls' and method 'onViewClicked'");
        target.btnXls = Utils.castView(view, R.id.btn_xls, "field 'btnXls'", RadioButton.class);
        btnXlsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ppt, "field 'btnPpt' and method 'onViewClicked'");
        target.btnPpt = Utils.castView(view, R.id.btn_ppt, "field 'btnPpt'", RadioButton.class);
        btnPptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pdf, "field 'btnPdf' and method 'onViewClicked'");
        target.btnPdf = Utils.castView(view, R.id.btn_pdf, "field 'btnPdf'", RadioButton.class);
        btnPdfView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.segmentedView = Utils.findRequiredViewAsType(source, R.id.segmented_view, "field 'segmentedView'", SegmentedGroup.class);
        target.editLayout = Utils.findRequiredView(source, com.belrebex.base.R.id.edit_layout, "field 'editLayout'");
        target.editLine = Utils.findRequiredView(source, R.id.edit_line, "field 'editLine'");
        view = Utils.findRequiredView(source, R.id.del_tv, "field 'delTv' and method 'onViewClicked'");
        // delTv is stored as a plain View, with no cast.
        target.delTv = view;
        delTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // cancel_tv gets a click listener but no fragment field, so cancelTvView is the only
        // reference kept to it.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
        cancelTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws if called twice. The fragment fields are nulled first and the listeners detached
     * next. target is cleared last, so a later call hits the check.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if ((target == null)) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.emptyView = null;
        target.btnAll = null;
        target.btnDoc = null;
        target.btnXls = null;
        target.btnPpt = null;
        target.btnPdf = null;
        target.segmentedView = null;
        target.editLayout = null;
        target.editLine = null;
        target.delTv = null;

        // Each anonymous listener captured target, so detaching it stops a view that outlives this
        // binding from keeping the fragment reachable.
        btnAllView.setOnClickListener(null);
        btnAllView = null;
        btnDocView.setOnClickListener(null);
        btnDocView = null;
        btnXlsView.setOnClickListener(null);
        btnXlsView = null;
        btnPptView.setOnClickListener(null);
        btnPptView = null;
        btnPdfView.setOnClickListener(null);
        btnPdfView = null;
        delTvView.setOnClickListener(null);
        delTvView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;

        this.target = null;
    }
}
