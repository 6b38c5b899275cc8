/*
 * Shows a list of department entries, each an id and name pair, by name. The last row is disabled
 * and has no divider line, and every earlier row is enabled with its line shown.
 */
package com.belrebex.qoffice.biz.contacts.view;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.adapter.CommonAdapter;
import com.belrebex.core.widget.adapter.ViewHolder;
import com.belrebex.uban.R;

import java.util.List;

class DepartmentAdapter extends CommonAdapter<Pair<Long, String>> {
    DepartmentAdapter(Context context, List<Pair<Long, String>> data) {
        super(context, R.layout.item_department_navigation, data);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<Pair<Long, String>> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, Pair<Long, String> user) {

    }

    @Override
    public void convert(ViewHolder holder, Pair<Long, String> data, int position) {
        View lineView = holder.getView(com.belrebex.base.R.id.line);
        TextView textView = holder.getView(R.id.departmentName);
        // Both branches set the enabled state and line visibility, so a recycled row that was once
        // last is reset when it shows an earlier entry.
        if (position != getItemCount() - 1) {
            textView.setEnabled(true);
            lineView.setVisibility(View.VISIBLE);
        } else {
            textView.setEnabled(false);
            lineView.setVisibility(View.GONE);
        }
        if (data != null) {
            textView.setText(data.second);
        }
    }
}
