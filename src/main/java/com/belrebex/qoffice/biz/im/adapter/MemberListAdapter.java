package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.uban.R;

import java.util.List;

/**
 * A list of group members (the search results of a member list) with the searched key marked in
 * their names. selectedUids, mode and type describe a picking list (7: the members of a group);
 * this one only shows.
 */
public class MemberListAdapter extends BaseDataAdapter<GroupMemberVo> {

    private String keyword;

    public MemberListAdapter(Context context, List<GroupMemberVo> members, List<String> selectedUids, int mode, int type) {
        super(context, members);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_list_item_4, parent, false);
        }
        GroupMemberVo member = mList.get(position);
        ((AvatarImageView) convertView.findViewById(R.id.img_avatar)).setAvatar(member.name, member.uid);
        AvatarLoader.highlight((TextView) convertView.findViewById(R.id.tv_title), member.name, keyword);
        convertView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_status).setVisibility(View.GONE);
        return convertView;
    }
}
