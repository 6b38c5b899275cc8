/*
 * Binds an AddViewHolder's option icon and name text to the views with those ids in its item view,
 * and clears both references again in unbind. A missing or wrongly typed view makes
 * findRequiredViewAsType throw while the holder is being built.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.uban.R;

public class OrderVideoMeetMemberAdapter$AddViewHolder_ViewBinding<T extends OrderVideoMeetMemberAdapter.AddViewHolder> implements Unbinder {
    protected T target;


    public OrderVideoMeetMemberAdapter$AddViewHolder_ViewBinding(T target, View view) {
        this.target = target;

        target.optionFi = Utils.findRequiredViewAsType(view, R.id.option_fi, "field 'optionFi'", FontIcon.class);
        target.nameTv = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'nameTv'", TextView.class);

    }


    @Override
    public void unbind() {
        T target = this.target;
        // unbind works only once: the first call sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.optionFi = null;
        target.nameTv = null;


        this.target = null;
    }
}
