package com.belrebex.qoffice.biz.clouddisk.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.qoffice.biz.clouddisk.ChoiceopenFileAppActivity;
import com.belrebex.uban.R;

import java.util.List;

/** The rows of the "open with" list: the file's actions first, then the apps that can show it. */
public class ChoiceAppAdapter extends BaseAdapter {
    private final Context context;
    private final List<ResolveInfo> apps;
    private final List<ChoiceopenFileAppActivity.ChoiceItem> items;

    public ChoiceAppAdapter(Context context, List<ResolveInfo> apps, List<ChoiceopenFileAppActivity.ChoiceItem> items) {
        this.context = context;
        this.apps = apps;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() + apps.size();
    }

    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : apps.get(position - items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choice_app, parent, false);
        }
        ImageView icon = convertView.findViewById(R.id.app_icon);
        TextView name = convertView.findViewById(R.id.app_name);
        if (position < items.size()) {
            icon.setImageResource(items.get(position).iconRes);
            name.setText(items.get(position).label);
        } else {
            PackageManager pm = context.getPackageManager();
            ResolveInfo app = apps.get(position - items.size());
            icon.setImageDrawable(app.loadIcon(pm));
            name.setText(app.loadLabel(pm));
        }
        return convertView;
    }
}
