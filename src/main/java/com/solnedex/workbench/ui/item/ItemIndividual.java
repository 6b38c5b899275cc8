/*
 * List item view defined only by the i_individual layout named in its annotation, with no binding
 * or click logic.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.widget.LinearLayout;

import com.solnedex.workbench.R;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.i_individual)
public class ItemIndividual extends LinearLayout {
    public ItemIndividual(Context context) {
        super(context);
    }
}
