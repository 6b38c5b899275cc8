/*
 * Feeds a five-column grid of group members, showing each member's avatar, name and a badge. Each
 * row's position is stored as the item view's tag, and one shared click listener is attached, so
 * the listener can find the member by position. Avatar views are sized as squares from the screen
 * width so that five of them fill a row.
 */
package com.belrebex.qoffice.biz.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrebex.base.R;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter {

    private List<GroupMemberVo> members;
    private Context context;
    private int itemSize;
    private View.OnClickListener itemClickListener;
    private GroupVo group;

    public GroupMemberAdapter(Context context, List<GroupMemberVo> members, GroupVo group, View.OnClickListener itemClickListener){
        this.context = context;
        this.members = members;
        // Screen width minus two outer margins and ten paddings (two per column), split over five
        // columns; e.g. width 1080, margin 20, padding 8 gives (1080 - 40 - 80) / 5 = 192 px.
        this.itemSize = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDimensionPixelSize(R.dimen.group_member_margin) *2 - context.getResources().getDimensionPixelSize(R.dimen.group_member_padding) *10)/5;
        this.itemClickListener = itemClickListener;
        this.group = group;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.group_member_item, parent, false);
        return new GroupMemberViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        GroupMemberVo vo = members.get(position);
        if(viewholder instanceof  GroupMemberViewHolder){
            GroupMemberViewHolder holder = (GroupMemberViewHolder) viewholder;
            holder.avatar.setAvatar(vo.name, vo.uid);
            holder.nameView.setText(vo.name);
            // The listener reads this tag back as an Integer to find the member, so the tag must
            // be the adapter position.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
            // Type 2 groups get their badge from AvatarLoader. Other groups mark only position 0
            // with the tag_qz badge.
            if(group.type == 2){
                AvatarLoader.setMemberBadge(holder.badge, group.orgId, group.departmentId, vo.uid);
            } else{
                if(position == 0){
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.tag_qz);
                } else {
                    holder.badge.setVisibility(View.GONE);
                    holder.badge.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

   class GroupMemberViewHolder extends RecyclerView.ViewHolder{

        AvatarImageView avatar;
        TextView nameView;
        ImageView badge;

        public GroupMemberViewHolder(View itemView) {
            super(itemView);
            avatar = (AvatarImageView) itemView.findViewById(R.id.group_member_avatar);
            nameView = (TextView) itemView.findViewById(R.id.group_member_name);
            badge = (ImageView) itemView.findViewById(R.id.img_badge);
            // The avatar is forced square at the computed column size whatever size the layout
            // gives it.
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            avatar.setLayoutParams(params);
        }
    }
}
