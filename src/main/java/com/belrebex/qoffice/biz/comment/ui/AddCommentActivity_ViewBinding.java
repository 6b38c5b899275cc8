/*
 * Looks up AddCommentActivity's views from the root view and assigns them to its fields, and sends
 * clicks on the disk, complete, picture and back views to the activity's onClick through
 * debouncing listeners. The four click views are also kept here so unbind can detach their
 * listeners. unbind clears every field it set and drops the target, so a second call fails.
 */
package com.belrebex.qoffice.biz.comment.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.SmileEditText;
import com.belrebex.uban.R;

public class AddCommentActivity_ViewBinding<T extends AddCommentActivity> implements Unbinder {
    protected T target;

    private View viewBtnDisk;

    private View viewBtnComplete;

    private View viewBtnPicture;

    private View viewBack;

    /**
     * Each required lookup throws if the id is missing from the layout or, for typed lookups, the
     * view has a different class, naming the field in the message.
     */
    public AddCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mSetContent = Utils.findRequiredViewAsType(source, R.id.set_content, "field 'mSetContent'", SmileEditText.class);
        target.mLlAttachmentContainer = Utils.findRequiredViewAsType(source, R.id.ll_attachment_container, "field 'mLlAttachmentContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_disk, "field 'mBtnDisk' and method 'onClick'");
        target.mBtnDisk = view;
        viewBtnDisk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mDivider'");
        target.mRlCountHint = Utils.findRequiredView(source, R.id.rl_count_hint, "field 'mRlCountHint'");
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBtnComplete' and method 'onClick'");
        // The complete view is looked up untyped for the listener and cast separately, since the
        // field needs a TextView.
        target.mBtnComplete = Utils.castView(view, R.id.btn_complete, "field 'mBtnComplete'", TextView.class);
        viewBtnComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_picture, "method 'onClick'");
        viewBtnPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so this guard catches a repeated unbind.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSetContent = null;
        target.mLlAttachmentContainer = null;
        target.mBtnDisk = null;
        target.mDivider = null;
        target.mRlCountHint = null;
        target.mTvCount = null;
        target.mBtnComplete = null;

        // Removes the listeners so that clicks arriving after unbind no longer reach the activity.
        viewBtnDisk.setOnClickListener(null);
        viewBtnDisk = null;
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
        viewBtnPicture.setOnClickListener(null);
        viewBtnPicture = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
