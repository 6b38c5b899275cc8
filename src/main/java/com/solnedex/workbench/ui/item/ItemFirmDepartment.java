/*
 * Shows a department row inflated from i_firm_department. Its cursor bind makes firmDepartmentLl
 * report a tap to an OnFirmItemClickListener.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_firm_department)
public class ItemFirmDepartment extends LinearLayout {

    @ViewById(R.id.i_firm_department_tv)
    TextView firmDepartmentTv;
    @ViewById(R.id.i_firm_department_ll)
    LinearLayout firmDepartmentLl;

    public ItemFirmDepartment(Context context) {
        super(context);
    }

    /**
     * Does not read the cursor or viewType and sets no text. A tap reports the fixed label with
     * type 0 and id 0, and only if a listener was passed.
     */
    public void bind(Cursor cursor, int viewType, final OnFirmItemClickListener itemClickListener) {

        firmDepartmentLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFirmItemClick("部门点击测试", 0, 0L);
                }
            }
        });
    }
}
