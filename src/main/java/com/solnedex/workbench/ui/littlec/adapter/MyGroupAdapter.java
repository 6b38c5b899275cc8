/*
 * Lists chat groups below a fixed "新建群组" entry at position 0 and, on a tap, opens either group
 * creation or that group's chat. Group rows show an avatar drawn from the member ids, the member
 * count and the member nicknames. The list from the constructor or updateGroup is kept as is. Its
 * element at index 0 is never shown, because row 0 is always the new-group entry. The click
 * listener works with the position captured when the row was bound.
 */
package com.solnedex.workbench.ui.littlec.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MyGroupAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by the constructor argument and by updateGroup, so the initial empty list only
     * matters until then.
     */
    private List<Group> groupList = new ArrayList<>();
    private Context context;

    public MyGroupAdapter(Context context, List<Group> groupList) {
        this.context = context;
        this.groupList = groupList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated from the parent's context but without attaching to a parent view.
        View view=  View.inflate(parent.getContext(), R.layout.item_search_group, null);
        MyGroupAdapter.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void  onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Read before the position check, so row 0 also needs an element at index 0, even though
        // that element is never displayed.
        final Group group = groupList.get(position);
        // Row 0 clears the count and detail text because the holder may have been reused from a
        // group row that had filled them.
        if (position == 0) {
            ((ViewHolder) holder).groupAvatarImageView.setImageResource(R.drawable.create_group);
            ((ViewHolder) holder).groupNameTextView.setText("新建群组");
            ((ViewHolder) holder).groupNumberTextView.setText("");
            ((ViewHolder) holder).groupDetailTextView.setText("");
        } else {
            if (group != null) {
                List<CMMember> members = group.getMembers();
                List<String> stringList = new ArrayList<>();
                List<String> GroupNameList = new ArrayList<>();
                // The count and member text are filled only for groups that have members and cleared
                // otherwise, e.g. three members give "(3)" and "成员:[a, b, c]". The + "" turns a null id or nick into
                // "null".
                if (members != null&&members.size()>0) {
                    for (CMMember member : members) {
                        stringList.add(member.getMemberId() + "");
                        GroupNameList.add(member.getMemberNick() + "");
                    }
                    // MyBitmapUtils draws the group avatar from the member id strings collected
                    // above.
                    MyBitmapUtils bitmapUtils = new MyBitmapUtils();
                    bitmapUtils.disPlay(context, ((ViewHolder) holder).groupAvatarImageView, stringList);
                    ((ViewHolder) holder).groupNumberTextView.setText("(" + stringList.size() + ")");
                    ((ViewHolder) holder).groupDetailTextView.setText("成员:" + GroupNameList.toString());

                } else {
                    ((ViewHolder) holder).groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
                    ((ViewHolder) holder).groupNumberTextView.setText("");
                    ((ViewHolder) holder).groupDetailTextView.setText("");
                }
            } else {
                ((ViewHolder) holder).groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
            }
            ((ViewHolder) holder).groupNameTextView.setText(group != null ? group.getGroupName() : "");
        }
        
        ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinds every row before the tap is handled; position here is the value captured
                // when this row was bound, not a fresh lookup.
                notifyDataSetChanged();
                final  Group  tempGroup =  groupList.get(position);
                // Row 0 opens contact selection with count 499, IS_ADD_APPROVAL and CREATE_GROUP
                // set to true and IS_SHOW_SELF set to false.
                if(position == 0){
                    //新建群组
                    Intent intent = new Intent(context, SelectFirmContactActivity.class);
                    Bundle  bundle   =new Bundle();
                    intent.putExtras(bundle);
                    intent.putExtra("count",499);
                    intent.putExtra("IS_ADD_APPROVAL",true);
                    intent.putExtra("IS_SHOW_SELF",false);
                    intent.putExtra("CREATE_GROUP",true);
                    (context).startActivity(intent);
                }else{
                    //群聊
                    Intent intent = new Intent(context, MessageActivity.class);
                    Bundle bundle=new Bundle();
                    // The address is the group id up to its first "@", e.g. "g1@host" gives "g1";
                    // an id without "@" is used whole.
                    bundle.putString("address",tempGroup.getGroupId().split("@")[0]);
                    bundle.putString("message_title",tempGroup.getGroupName());

                    // Every group row sends chat_type 1.
                    bundle.putInt("chat_type",1);
                    // The conversation id is looked up from the full group id, not the trimmed
                    // address.
                    bundle.putInt("conversation_id",MsgUtil.getConversationIdByRecipientAddress(tempGroup.getGroupId()));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, including after updateGroup.
        return groupList.size();
    }
    /**
     * Swaps in the given list itself and redraws all rows; the same index 0 rule applies to it.
     */
    public void updateGroup(List<Group> groupList){
        this.groupList = groupList;
        notifyDataSetChanged();
    }
    /**
     * Looks up the four child views once per inflated row so binding only sets their content.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the row in its own private itemView field, which hides the inherited one; both
            // refer to the same view.
            this.itemView = itemView;
            groupAvatarImageView = (ImageView) itemView.findViewById(R.id.group_avatar_imageView);
            groupNameTextView = (TextView) itemView.findViewById(R.id.group_name_textView);
            groupNumberTextView = (TextView) itemView.findViewById(R.id.group_number_textView);
            groupDetailTextView = (TextView) itemView.findViewById(R.id.group_detail_textView);

        }

        private View itemView;
        private ImageView groupAvatarImageView;
        private TextView groupNameTextView, groupNumberTextView, groupDetailTextView;
    }
}
