/*
 * Shows message search results. Each row has the sender or conversation name, the message text
 * with the search key highlighted, and a formatted send time. The key is kept in a field so setKey
 * can change it and rebind every row at once. Rows of type 2 show a group avatar loaded by numeric
 * cid; all other rows show a single avatar built from name and cid.
 */
package com.belrebex.qoffice.biz.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.BaseDataAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtil;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.utils.TimeFormatUtil;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.avatar.GroupAvatarItemView;
import com.belrebex.qoffice.biz.contacts.search.SimpleMessage;

import java.util.List;

public class MessageAdapter extends BaseDataAdapter<SimpleMessage> {

    private String key;

    public MessageAdapter(Context context, List<SimpleMessage> list, String key) {
        super(context, list);
        this.key = key;
    }

    public void setKey(String key) {
        this.key = key;
        // The rebind is needed because the highlight is applied only in getView.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.group_search_item, null);
        }

        TextView tvName = ViewHolderUtil.get(convertView, R.id.tv_title);
        TextView tvMessage = ViewHolderUtil.get(convertView, R.id.tv_sub_title);
        TextView tvTime = ViewHolderUtil.get(convertView, R.id.send_time);
        // Set visible on every bind, so the time shows whatever visibility the inflated or
        // recycled layout had.
        tvTime.setVisibility(View.VISIBLE);
        GroupAvatarItemView groupAvatar = ViewHolderUtil.get(convertView, R.id.img_group_avatar);
        AvatarImageView singleAvatar = ViewHolderUtil.get(convertView, R.id.img_single_avatar);

        SimpleMessage simpleMessage = mList.get(position);

        AvatarLoader.highlightText(tvMessage, simpleMessage.message, key);
        tvName.setText(simpleMessage.name);
        tvTime.setText(TimeFormatUtil.formatTime(simpleMessage.sendTime));

        // Each branch sets both avatar views, so a recycled row never shows both.
        if (simpleMessage.type == 2) {
            groupAvatar.setVisibility(View.VISIBLE);
            singleAvatar.setVisibility(View.GONE);
            // For type 2 the cid must be numeric text, otherwise Long.valueOf throws
            // NumberFormatException.
            long cid = Long.valueOf(simpleMessage.cid);
            groupAvatar.setAvatar(cid);
        } else {
            groupAvatar.setVisibility(View.GONE);
            singleAvatar.setVisibility(View.VISIBLE);
            singleAvatar.setNameAndId(simpleMessage.name, simpleMessage.cid);
        }

        return convertView;
    }
}
