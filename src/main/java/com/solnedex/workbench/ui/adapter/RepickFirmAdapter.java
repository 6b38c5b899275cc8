/*
 * Lists firms (JtmcEntity) with a name, a selection icon and a loading spinner. Each row's look
 * depends on MainBusinessManager.isFirmNullDepart for its JTID. When that returns false the icon
 * is shown, and the name is primary-colored if JTID matches CacheData.user.JTID and black
 * otherwise. When it returns true the name is grey and the icon is hidden. setList copies into the
 * adapter's own list, and getList returns that live list.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.net.MainBusinessManager;
import com.solnedex.workbench.ui.util.LogUtil;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;

import java.util.ArrayList;

public class RepickFirmAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<JtmcEntity> list = new ArrayList<JtmcEntity>();

    JtmcEntity jtmc;

    /**
     * 构造函数
     *
     * @param context
     */
    public RepickFirmAdapter(Context context) {
        this.context = context;
    }

    public void setJtmc(JtmcEntity jtmc) {
        this.jtmc = jtmc;
    }

    /**
     * 设置信息
     *
     * @param lists
     */
    public void setList(ArrayList<JtmcEntity> lists) {
        // A null list is ignored and the current rows are kept. Otherwise the contents are
        // replaced by a copy.
        if (lists != null) {
            list.clear();
            list.addAll(lists);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取信息
     *
     * @return
     */
    public ArrayList<JtmcEntity> getList() {
        // Returns the live list, so changes made through it affect the rows after the next notify.
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public JtmcEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.repick_frim_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_firm_name);
            holder.select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.pb_loading = (ProgressBar) convertView.findViewById(R.id.xy_pb);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        JtmcEntity jtmcTemp = list.get(position);
        holder.name.setText(jtmcTemp.JTMC);

        // The spinner follows the entity's isLoading flag, so it updates only when the row is
        // bound again after the flag changes.
        if (jtmcTemp.isLoading) {
            holder.pb_loading.setVisibility(View.VISIBLE);
        } else {
            jtmcTemp.isLoading = false;
            holder.pb_loading.setVisibility(View.GONE);
        }

        if (!MainBusinessManager.isFirmNullDepart(jtmcTemp.JTID)) {
            LogUtil.d("VISIBLE");
            // Every branch sets both the text color and the icon visibility, so a recycled row
            // never keeps the previous firm's state.
            if (jtmcTemp.JTID == CacheData.user.JTID) {
                holder.name.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.select.setVisibility(View.VISIBLE);
            } else {
                // An ARGB int with full alpha and zero color channels, which is opaque black.
                holder.name.setTextColor(0xff000000);
                holder.select.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.d("GONE");
            // Full alpha with equal color channels gives an opaque grey.
            holder.name.setTextColor(0xffbdbdbd);
            holder.select.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class Holder {
        private TextView name;
        private ImageView select;
        private ProgressBar pb_loading;
    }
}
