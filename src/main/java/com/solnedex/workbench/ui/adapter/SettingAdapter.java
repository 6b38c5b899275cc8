/*
 * Backs a settings list view in which each SettingEntity becomes a row with its icon and its name
 * cut to ten characters. setList loads or appends entries and invalidates the view, and getView
 * reuses row views through a Holder stored as the view's tag.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbenck.data.common.pojo.SettingEntity;

import java.util.ArrayList;

/**
 * 设置列表Adapter
 */
public class SettingAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SettingEntity> settings = new ArrayList<>();//成员数据

    /**
     * A null context throws here, because getView needs the context to inflate rows.
     */
    public SettingAdapter(Context context) throws Exception {
        if (context == null) {
            throw new Exception("构造函数参数异常");
        }
        this.context = context;
    }

    public ArrayList<SettingEntity> getList() {
        // An empty adapter returns a new empty list, not its own; otherwise the live list is
        // returned, so edits to it bypass notifyDataSetInvalidated.
        return settings == null || settings.isEmpty() ? new ArrayList<SettingEntity>() : settings;
    }

    public void setList(ArrayList<SettingEntity> list, boolean isClear) {
        if (isClear) {
            settings.clear();
        }
        settings.addAll(list);
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int i) {
        return settings.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private static class Holder {
        private ImageView icon;
        private TextView name;
    }

    private String name;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.setting_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.iv_setting_icon);
            holder.name = (TextView) view.findViewById(R.id.tv_setting_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        holder.icon.setImageResource(settings.get(i).icon);
        name = "";
        name = settings.get(i).name;
        // Names longer than ten characters are cut: a 12-character name shows only its first 10.
        name = name.length() > 10 ? name.substring(0, 10) : name;
        holder.name.setText(name);
        return view;
    }
}
