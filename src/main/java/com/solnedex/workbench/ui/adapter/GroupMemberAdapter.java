/*
 * Shows a selectable list of group members in a RecyclerView, each row with an avatar, name,
 * number and check icon. The avatar comes from a contact lookup by the member id through
 * BusinessManager, and the check icon depends on whether the selected list holds a member with the
 * same id. Both lists are stored as passed to the constructor, so changes the caller makes to them
 * show on the next bind.
 */
package com.solnedex.workbench.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.CommonViewHolder;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.List;

public class GroupMemberAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<GroupMember> list;
    /**
     * Matched against rows by id string, not by object identity.
     */
    private List<GroupMember> selected;

    public GroupMemberAdapter(Context context, List<GroupMember> list,List<GroupMember> selected) {
        this.context = context;
        this.list = list;
        this.selected = selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(View.inflate(context, R.layout.item_select_person, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonViewHolder contentViewHolder = (CommonViewHolder) holder;
        GroupMember contact = list.get(position);
        // The avatar comes from a lookup by phone id. Any failure is printed and clears the avatar,
        // and the name and number are still set.
        try {
            Contact con = BusinessManager.getBasicsinformationBytel(contact.getId());
            PicHeadUtil.setSingleAvatar(con.IMG_URL, con.XB, contentViewHolder.getIv(R.id.iv_person_avatar));
        }catch (Exception e){
            e.printStackTrace();
            contentViewHolder.getIv(R.id.iv_person_avatar).setImageDrawable(null);
        }
        contentViewHolder.getTv(R.id.txt_person_name).setText(contact.getName());
        contentViewHolder.getTv(R.id.txt_person_number).setText(contact.getId());

        // Linear scan: a row is checked as soon as any selected member has an equal id. Example:
        // selected ids [a, b] and a row with id b stops on the second entry with the check on.
        boolean isContainer = false;
        if (selected.size()>0){
            for(GroupMember c : selected){
                if(c.getId().equals(contact.getId())){
                    isContainer = true;
                    break;
                }
            }
        }
        // Both branches set an icon, so a recycled row never keeps the previous row's check state.
        if(isContainer){
            contentViewHolder.getIv(R.id.img_contact_check).setImageResource(R.drawable.icon_checkbtn_select_true);
        }else{
            contentViewHolder.getIv(R.id.img_contact_check).setImageResource(R.drawable.icon_checkbtn_select_false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }
}
