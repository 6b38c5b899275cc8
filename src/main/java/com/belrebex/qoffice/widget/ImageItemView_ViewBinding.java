/*
 * Assigns ImageItemView's seven view fields from the inflated row layout and clears them again in
 * unbind. Each lookup is a required find, so a missing id or a wrong view type fails while the
 * view is being built. The checkbox id comes from the base module's R class; the other ids come
 * from the uban R. unbind can succeed only once.
 */
package com.belrebex.qoffice.widget;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class ImageItemView_ViewBinding<T extends ImageItemView> implements Unbinder {
    protected T target;

    public ImageItemView_ViewBinding(T target, View source) {
        this.target = target;

        // The two divider lines are plain Views, so no type check is needed.
        target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
        target.leftIv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'leftIv'", ImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
        target.rightFi = Utils.findRequiredViewAsType(source, R.id.right_fi, "field 'rightFi'", FontIcon.class);
        // check_box is resolved from com.belrebex.base.R, matching the @BindView annotation on the
        // field.
        target.rightbox = Utils.findRequiredViewAsType(source, com.belrebex.base.R.id.check_box, "field 'rightbox'", CheckBox.class);
        target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated call throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topLine = null;
        target.leftIv = null;
        target.titleTv = null;
        target.contentTv = null;
        target.rightFi = null;
        target.rightbox = null;
        target.bottomLine = null;

        this.target = null;
    }
}
