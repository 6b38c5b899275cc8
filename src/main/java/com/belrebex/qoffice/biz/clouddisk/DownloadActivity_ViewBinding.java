/*
 * Connects DownloadActivity's layout to its fields and click handler for ButterKnife. The
 * constructor looks up each required view by id, stores the pause, cancel and retry controls and
 * the progress layout on the target, and attaches debouncing listeners on four views that all call
 * target.onClick. The view references are kept so unbind can detach those listeners; unbind also
 * nulls the target fields and the target.
 */
package com.belrebex.qoffice.biz.clouddisk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.uban.R;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
    protected T target;

    private View btnDownloadView;

    private View btnCancleView;

    private View reDownloadView;

    private View fileLayoutView;

    public DownloadActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails fast when the id is missing, naming the field and method in its
        // message; castView then checks the view's type.
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'onClick'");
        target.btnDownload = Utils.castView(view, R.id.btn_download, "field 'btnDownload'", ImageView.class);
        btnDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancle, "field 'btnCancle' and method 'onClick'");
        target.btnCancle = Utils.castView(view, R.id.btn_cancle, "field 'btnCancle'", ImageView.class);
        btnCancleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.layoutProgressbar = Utils.findRequiredViewAsType(source, R.id.layout_progressbar, "field 'layoutProgressbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.re_download, "field 'reDownload' and method 'onClick'");
        target.reDownload = Utils.castView(view, R.id.re_download, "field 'reDownload'", Button.class);
        reDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The file layout gets only a click listener, because the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.file_layout, "method 'onClick'");
        fileLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.btnDownload = null;
        target.btnCancle = null;
        target.layoutProgressbar = null;
        target.reDownload = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // back into the activity.
        btnDownloadView.setOnClickListener(null);
        btnDownloadView = null;
        btnCancleView.setOnClickListener(null);
        btnCancleView = null;
        reDownloadView.setOnClickListener(null);
        reDownloadView = null;
        fileLayoutView.setOnClickListener(null);
        fileLayoutView = null;

        this.target = null;
    }
}
