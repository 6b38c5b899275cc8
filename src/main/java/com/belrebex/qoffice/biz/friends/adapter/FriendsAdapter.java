package com.belrebex.qoffice.biz.friends.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The user's friends by letter: avatar and name (and a check box while picking). */
public class FriendsAdapter extends BaseContactsAdapter<FriendVo> {

    private boolean selectable;

    public FriendsAdapter(Context context, List<FriendVo> friends) {
        super(context, friends);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setFriends(List<FriendVo> friends) {
        setmContactsData(friends);
    }

    /** Leaves out the friend with this uid and gives the ones left. */
    public List<FriendVo> removeFriend(String uid) {
        List<FriendVo> left = mContactsData == null ? new ArrayList<FriendVo>() : mContactsData;
        for (Iterator<FriendVo> it = left.iterator(); it.hasNext(); ) {
            if (it.next().uid.equals(uid)) {
                it.remove();
            }
        }
        return left;
    }

    @Override
    protected void configItemView(BaseContacts data, View itemView, int position) {
        FriendVo friend = (FriendVo) data;
        ((TextView) ViewHolder.get(itemView, R.id.tv_title)).setText(friend.name);
        ((AvatarImageView) ViewHolder.get(itemView, R.id.img_avatar)).setAvatar(friend.name, friend.uid);
        ViewHolder.get(itemView, R.id.check_box).setVisibility(selectable ? View.VISIBLE : View.GONE);
    }
}
