/*
 * List item view defined only by the i_im_group layout named in its annotation, with no binding or
 * click logic.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.solnedex.workbench.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.i_im_group)
public class ItemIMGroup extends LinearLayout {

    public ItemIMGroup(Context context) {
        super(context);
    }
}
