/*
 * Shows the name of a firm or a department in the address book. A tap on the name row reports a
 * name, a type code and an id to an OnFirmItemClickListener. The type code is 0 for a firm and 1
 * for a department, and ItemFirmContact uses 2 for contacts. The fields are injected from i_firm
 * by the EViewGroup setup. These binds set only firmNameTv and the row's click listener, not
 * firmPb or enterIv.
 */
package com.solnedex.workbench.ui.item;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.callbacks.OnFirmItemClickListener;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Department;
import com.solnedex.workbenck.data.greenDao.db.bean.addressBook.Firm;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.i_firm)
public class ItemFirm extends LinearLayout {

    @ViewById(R.id.i_firm_pb)
    ProgressBar firmPb;
    @ViewById(R.id.i_firm_name_tv)
    TextView firmNameTv;
    @ViewById(R.id.i_enter_iv)
    ImageView enterIv;
    @ViewById(R.id.i_firm_name_ll)
    LinearLayout firm_name_Ll;

    public ItemFirm(Context context) {
        super(context);
    }

    /**
     * Ignores both the cursor and viewType. It sets no text and only installs a click that reports
     * the fixed label with type 0 and id 0.
     */
    public void bind(Cursor cursor, int viewType, final OnFirmItemClickListener itemClickListener) {

        firm_name_Ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onFirmItemClick("企业点击测试", 0, 0L);
                }
            }
        });
    }

    /**
     * A null firm clears the name and makes the row ignore taps. A non-null firm reports its name,
     * type 0 and its id.
     */
    public void bind(final Firm firm, final OnFirmItemClickListener itemClickListener) {
        if (firm != null) {
            firmNameTv.setText(firm.getFirmName());
        } else {
            firmNameTv.setText("");
        }
        firm_name_Ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks are needed, since the listener and the firm may each be null.
                if (itemClickListener != null && firm != null) {
                    itemClickListener.onFirmItemClick(firm.getFirmName(), 0, firm.getId());
                }
            }
        });
    }

    /**
     * Same as the firm binding but with type 1, so a department tap reports its name, 1 and the
     * department's id. A null department clears the text and ignores taps.
     */
    public void bind(final Department department, final OnFirmItemClickListener itemClickListener) {
        if (department != null) {
            firmNameTv.setText(department.getDepartmentName());
        } else {
            firmNameTv.setText("");
        }
        firm_name_Ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && department != null) {
                    itemClickListener.onFirmItemClick(department.getDepartmentName(), 1, department.getId());
                }
            }
        });
    }
}
