/*
 * Connects CreateVideoMeetActivity's view fields to an inflated layout and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails when a required view
 * is missing or has the wrong type; the "field '…'" text names the field in that error. unbind
 * sets the same fields and the stored target to null, so the activity must not touch those views
 * afterward.
 */
package com.belrebex.qoffice.biz.ysx;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.component.widget.scrollview.CustomScrollView;
import com.belrebex.component.widget.switchbutton.SwitchButton;
import com.belrebex.core.widget.SmileEditText;
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class CreateVideoMeetActivity_ViewBinding<T extends CreateVideoMeetActivity> implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which is how a second unbind call is
     * detected.
     */
    protected T target;

    /**
     * source must be the root of the inflated layout, so every id below must exist in it.
     */
    public CreateVideoMeetActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backFi = Utils.findRequiredViewAsType(source, R.id.back, "field 'backFi'", FontIcon.class);
        // The title id comes from a different R class than the other views, so that layout id must
        // be present in the merged resources.
        target.titleTv = Utils.findRequiredViewAsType(source, com.happly.link.R.id.title, "field 'titleTv'", TextView.class);
        target.memberStatueTv = Utils.findRequiredViewAsType(source, R.id.member_statue_tv, "field 'memberStatueTv'", TextView.class);
        target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.subjectEt = Utils.findRequiredViewAsType(source, R.id.subject_et, "field 'subjectEt'", SmileEditText.class);
        target.orderTimeTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
        target.orderTimeArrowIv = Utils.findRequiredViewAsType(source, R.id.order_time_arrow_iv, "field 'orderTimeArrowIv'", FontIcon.class);
        target.orderTimeLayout = Utils.findRequiredViewAsType(source, R.id.order_time_layout, "field 'orderTimeLayout'", RelativeLayout.class);
        target.videoOpenSbtn = Utils.findRequiredViewAsType(source, R.id.video_open_sbtn, "field 'videoOpenSbtn'", SwitchButton.class);
        target.videoOpenLayout = Utils.findRequiredViewAsType(source, R.id.video_open_layout, "field 'videoOpenLayout'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollView.class);
        target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.backFi = null;
        target.titleTv = null;
        target.memberStatueTv = null;
        target.memberLayout = null;
        target.recyclerView = null;
        target.subjectEt = null;
        target.orderTimeTv = null;
        target.orderTimeArrowIv = null;
        target.orderTimeLayout = null;
        target.videoOpenSbtn = null;
        target.videoOpenLayout = null;
        target.scrollView = null;
        target.confirmTv = null;

        // Dropping the target lets the activity be collected and marks the binding as cleared.
        this.target = null;
    }
}
