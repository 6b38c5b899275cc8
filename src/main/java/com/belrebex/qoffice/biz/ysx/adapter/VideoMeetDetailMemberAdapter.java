/*
 * Lists a meeting's participants read-only on the detail screen. updateMembers replaces the owned
 * list and refreshes it, and each position becomes one member cell. Avatar taps reach the single
 * click listener, with the ParticipantInfo in the view tag. Unlike the ordering adapter, there is
 * no add cell, no count cap and no reordering of the current user.
 */
package com.belrebex.qoffice.biz.ysx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 视频会议会议详情参会人员adapter
 */
public class VideoMeetDetailMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ParticipantInfo> members = new ArrayList<>();
    private View.OnClickListener clickListener;

    public VideoMeetDetailMemberAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public void updateMembers(List<ParticipantInfo> list) {
        members.clear();
        // Null or empty input leaves the list empty, so getItemCount returns 0 and nothing is
        // shown.
        if (!CollectionUtils.isEmpty(list)) {
            members.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type. Passing the parent with false applies the RecyclerView's
        // layout params without attaching the view, which RecyclerView does itself.
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(members.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(members) ? 0 : members.size();
    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar_view)
        AvatarImageView avatarView;
        @BindView(R.id.state_tv)
        TextView stateTv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.delete_iv)
        ImageView deleteIv;

        private MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            stateTv.setVisibility(View.GONE);
            deleteIv.setVisibility(View.GONE);
            // The state and delete views are hidden once per holder. The listener is looked up on
            // each click, so a null listener makes taps do nothing.
            avatarView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            });
        }

        private void bind(ParticipantInfo member) {
            // The tags are set before the null check, so a recycled view never keeps the previous
            // member's tag.
            deleteIv.setTag(member);
            avatarView.setTag(member);
            if (member != null) {
                avatarView.setAvatar(member.getDisplayName(), member.getUid());
                nameTv.setText(member.getDisplayName());
            }
        }
    }
}
