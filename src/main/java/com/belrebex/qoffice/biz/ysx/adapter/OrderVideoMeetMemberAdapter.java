/*
 * Shows the participant list while a video meeting is being set up. updateMembers copies the given
 * list and puts the logged-in user first. The RecyclerView then shows member cells followed by one
 * add cell, capped at eight items. Item type 1 is a member cell and type 2 the add cell, and
 * getItemViewType picks one by comparing the position with the member count. Avatar taps go to the
 * member listener with the ParticipantInfo as the view tag, and taps on the add cell go to the add
 * listener.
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
import com.belrebex.core.widget.fonticon.FontIcon;
import com.belrebex.qoffice.biz.login.data.LoginDataManager;
import com.belrebex.qoffice.biz.ysx.model.ParticipantInfo;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desp 视频会议添加参会人员adapter
 */
public class OrderVideoMeetMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * An owned copy, so the caller's list is never kept. After updateMembers it always holds at
     * least the current user.
     */
    private List<ParticipantInfo> members = new ArrayList<>();
    private View.OnClickListener memberClickListener;
    private View.OnClickListener addClickListener;

    public OrderVideoMeetMemberAdapter(Context context, View.OnClickListener addClickListener, View.OnClickListener memberClickListener) {
        this.context = context;
        this.addClickListener = addClickListener;
        this.memberClickListener = memberClickListener;
    }

    public void updateMembers(List<ParticipantInfo> list) {
        members.clear();
        if (!CollectionUtils.isEmpty(list)) {
            members.addAll(list);
        }

        // The probe holds only the uid, mobile number and name of the logged-in user, so contains
        // and indexOf match it through ParticipantInfo.equals. If a match exists, the list's own
        // object is moved to index 0 so its other data is kept; otherwise the probe is inserted
        // there. For example, [A, self, B] becomes [self, A, B].
        ParticipantInfo selfInfo = new ParticipantInfo();
        selfInfo.setUid(LoginDataManager.getInstance().getUserId());
        selfInfo.setMobileNo(LoginDataManager.getInstance().getMobileNo());
        selfInfo.setName(LoginDataManager.getInstance().getName());
        if (members.contains(selfInfo)) { // 存在
            int index = members.indexOf(selfInfo);
            selfInfo = members.get(index);
            members.remove(selfInfo);
            members.add(0, selfInfo);
        } else { // 不存在
            members.add(0, selfInfo);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only 1 or 2, so one of these cases always replaces the null
        // holder.
        switch (viewType) {
            case 1:
                holder = new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_members, null));
                break;
            case 2:
                holder = new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phone_option, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).bind(members.get(position));
        } else if (holder instanceof AddViewHolder) {
        }
    }

    @Override
    public int getItemCount() {
        // Member cells come first and the add cell last, with at most eight items. Three members
        // give 4 items and seven give 8. With eight or more members the count stays 8 and every
        // position is below members.size, so only the first eight members show and the add cell
        // disappears.
        if (CollectionUtils.isEmpty(members)) {
            return 1;
        } else if (members.size() < 8) {
            return members.size() + 1;
        }
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the member count is the add cell. With 3 members, position 3
        // gives type 2.
        if (CollectionUtils.isEmpty(members) || position >= members.size())
            return 2;
        return 1;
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
            // The listener field is read at click time, so a null listener makes the tap do
            // nothing. bind stores the ParticipantInfo in the avatar's tag for the receiver.
            avatarView.setOnClickListener(v -> {
                if (memberClickListener != null) {
                    memberClickListener.onClick(v);
                }
            });
        }

        private void bind(ParticipantInfo member) {
            deleteIv.setTag(member);
            avatarView.setTag(member);
            if (member != null) {
                avatarView.setAvatar(member.getDisplayName(), member.getUid());
                // updateMembers puts the logged-in user at position 0, so that cell shows the host
                // label instead of the user's display name.
                if (LoginDataManager.getInstance().getUserId().equals(member.getUid()))
                    nameTv.setText(R.string.order_phone_hoster);
                else
                    nameTv.setText(member.getDisplayName());
            }
        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.option_fi)
        FontIcon optionFi;
        @BindView(R.id.name_tv)
        TextView nameTv;

        private AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The add cell shows a red font icon with its name text hidden, and the whole item
            // view, not just the icon, is the tap target.
            optionFi.setText(com.belrebex.base.R.string.icon_font_richengtianjia);
            optionFi.setTextColor(context.getResources().getColor(com.belrebex.base.R.color.c_a_red));
            nameTv.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                if (addClickListener != null)
                    addClickListener.onClick(v);
            });
        }
    }
}
