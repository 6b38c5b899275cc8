package com.solnedex.workbench.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.mettingddata.AgendaData;
import com.solnedex.workbench.business.mettingddata.AgendaDataGroup;
import com.solnedex.workbench.ui.meetingassistant.MettingAssistantAgendaDetail;

import java.util.ArrayList;

/**
 * The agenda of one day: a single group headed by the date, one child a time slot listing its
 * agenda entries; tapping an entry opens its detail.
 */
public class AdapterAgenda extends BaseExpandableListAdapter {

    private ArrayList<AgendaDataGroup> groups;
    private String date;
    private final Activity context;

    public AdapterAgenda(ArrayList<AgendaDataGroup> groups, String date, Activity context) {
        this.groups = groups;
        this.date = date;
        this.context = context;
    }

    public void update(ArrayList<AgendaDataGroup> groups, String date) {
        this.groups = groups;
        this.date = date;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return date;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.agenda_group_item, null);
        }
        ((TextView) convertView.findViewById(R.id.agenda_group_date)).setText(date);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.agenda_child_item, null);
        }
        AgendaDataGroup group = groups.get(childPosition);
        ((TextView) convertView.findViewById(R.id.agenda_child_time)).setText(group.time);
        LinearLayout entries = (LinearLayout) convertView.findViewById(R.id.agenda_child_list);
        entries.removeAllViews();
        for (final AgendaData data : group.agendaList) {
            TextView entry = new TextView(context);
            entry.setText(data.name);
            entry.setPadding(0, 8, 0, 8);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MettingAssistantAgendaDetail.class);
                    intent.putExtra(MettingAssistantAgendaDetail.KEY_YCID, data.ycID);
                    context.startActivity(intent);
                }
            });
            entries.addView(entry);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
