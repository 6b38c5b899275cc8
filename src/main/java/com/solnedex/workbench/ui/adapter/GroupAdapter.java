/*
 * Fills list rows for chat groups from a list of Group objects, reusing inflated rows through a
 * ViewHolder kept as each row's tag. For each group the member list drives three views: member ids
 * go to MyBitmapUtils to build the avatar, the member count becomes the number text and the
 * nicknames become the detail text. Groups with no members get the default group avatar and empty
 * number and detail texts.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.util.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends ArrayAdapter {

    /**
     * The same list reference handed to the superclass constructor; getCount and getView read from
     * this field.
     */
    private List<Group> objects;
    private int resource;
    private Context context;

    public GroupAdapter(Context context, int resource) {
        // Delegates with a new empty list, so the adapter starts with no rows.
        this(context, resource, new ArrayList<Group>());
    }

    public GroupAdapter(Context context, int resource, List<Group> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.resource = resource;
        this.context = context;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        Group group = objects.get(position);

        // No row to recycle: inflate the layout and cache its four views in the holder, so later
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, resource, null);
            holder.groupAvatarImageView = (ImageView) convertView.findViewById(R.id.group_avatar_imageView);
            holder.groupNameTextView = (TextView) convertView.findViewById(R.id.group_name_textView);
            holder.groupNumberTextView = (TextView) convertView.findViewById(R.id.group_number_textView);
            holder.groupDetailTextView = (TextView) convertView.findViewById(R.id.group_detail_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (group != null) {
            List<CMMember> members = group.getMembers();
            List<String> stringList = new ArrayList<>();
            List<String> GroupNameList = new ArrayList<>();
            // Example: two members with nicknames A and B give an avatar built from their two ids,
            // number text (2) and detail text 成员:[A, B], which is the List.toString form.
            if (members != null && members.size() > 0) {
                for (CMMember member : members) {
                    // Appending an empty string turns each id and nickname into a String; a null
                    // nickname becomes the text null.
                    stringList.add(member.getMemberId()+"");
                    GroupNameList.add(member.getMemberNick()+"");
                }
                new MyBitmapUtils().disPlay(context,holder.groupAvatarImageView, stringList);
                holder.groupNumberTextView.setText("("+stringList.size()+")");
                holder.groupDetailTextView.setText("成员:"+GroupNameList.toString());
            } else {
                holder.groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
                holder.groupNumberTextView.setText("");
                holder.groupDetailTextView.setText("");
            }
        }else {
            holder.groupAvatarImageView.setImageResource(R.drawable.icon_default_group_avatar);
        }
        // The name is set on every path, so a recycled row never keeps a previous group's name; a
        // null group shows an empty name.
        holder.groupNameTextView.setText(group != null ? group.getGroupName() : "");
        return convertView;
    }

    private class ViewHolder {
        private ImageView groupAvatarImageView;
        private TextView groupNameTextView;
        private TextView groupNumberTextView;
        private TextView groupDetailTextView;

    }
}
