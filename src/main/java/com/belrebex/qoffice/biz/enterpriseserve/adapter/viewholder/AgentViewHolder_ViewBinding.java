/*
 * Wires AgentViewHolder to its layout. It looks up the avatar view, and it attaches debouncing
 * click listeners to the feedback, order and assistant areas that all forward to onViewClicked.
 * References to those three views are kept so that unbind can detach the listeners later.
 */
package com.belrebex.qoffice.biz.enterpriseserve.adapter.viewholder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.uban.R;

public class AgentViewHolder_ViewBinding implements Unbinder {
    private AgentViewHolder target;

    private View feedbackView;
    private View orderView;
    private View assistantView;

    public AgentViewHolder_ViewBinding(final AgentViewHolder target, View source) {
        this.target = target;

        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", AvatarImageView.class);
        // One local variable is reused for each clickable view; the field assignment right after
        // each lookup is what keeps that view reachable for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.linear_feedback, "method 'onViewClicked'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_order, "method 'onViewClicked'");
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.assistant_layout, "method 'onViewClicked'");
        assistantView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AgentViewHolder target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageAvatar = null;

        // Removing the listeners drops their references to target, so a view that outlives the
        // holder no longer calls into it.
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        assistantView.setOnClickListener(null);
        assistantView = null;
    }
}
