package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.mettingddata.Member;
import com.solnedex.workbench.ui.ctrol.PingList;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's members, A-Z: a letter header above the first member of each letter, then name,
 * department and whether the member has signed in.
 */
public class MembListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Member> list = new ArrayList<>();

    public MembListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<Member> list) {
        this.list = list;
    }

    public List<Member> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.memb_list_item, parent, false);
        }
        Member member = list.get(position);
        String alpha = PingList.getAlpha(member.ping);
        boolean first = position == 0 || !alpha.equals(PingList.getAlpha(list.get(position - 1).ping));
        TextView header = (TextView) convertView.findViewById(R.id.alpha);
        header.setVisibility(first ? View.VISIBLE : View.GONE);
        header.setText(alpha);
        ((TextView) convertView.findViewById(R.id.name)).setText(member.name);
        ((TextView) convertView.findViewById(R.id.depart)).setText(member.depart);
        ((TextView) convertView.findViewById(R.id.sign_state)).setText(member.signed ? "已签到" : "未签到");
        return convertView;
    }
}
