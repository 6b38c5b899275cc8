/*
 * Shows a group's members in a five-column grid, or an empty view instead. The group id, member
 * id, display name and a security flag arrive as fragment arguments. The group is looked up in
 * onCreate, before the adapter is built. The fragment shares its own members list with the adapter
 * and refills that list in place through refreshMembers. It serves as the adapter's click listener
 * and opens the tapped member's person detail unless the security flag is set.
 */
package com.belrebex.qoffice.biz.im.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrebex.core.BaseFragment;
import com.belrebex.core.widget.emptyview.StandardEmptyView;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.GroupMemberAdapter;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.List;

public class ShowMemberFragment extends BaseFragment implements View.OnClickListener {

    private List<GroupMemberVo> members = new ArrayList<>();
    private boolean isSecurity;
    private long groupId;
    private RecyclerView recyclerView;
    private GroupMemberAdapter adapter;
    private long memberId;
    private String displayName;
    private GroupVo group;
    private StandardEmptyView emptyView;

    public static ShowMemberFragment newInstance(boolean isSecurity, long groupId, String displayName, long memberId) {
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putBoolean("isSecurity", isSecurity);
        args.putLong("cid", groupId);
        args.putLong("mid", memberId);
        args.putString("name",displayName);
        ShowMemberFragment fragment = new ShowMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isSecurity = getArguments().getBoolean("isSecurity");
        groupId = getArguments().getLong("cid");
        memberId = getArguments().getLong("mid");
        displayName = getArguments().getString("name");
        group = ServiceLocator.getInstance().getGroupManager().getGroup(groupId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_member_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.all_group_member_gridview);
        emptyView = (StandardEmptyView)view.findViewById(com.belrebex.base.R.id.no_record_emptyview);
        // The adapter gets this same list object, so clearing and refilling it in refreshMembers
        // is enough for the adapter to see new data.
        adapter = new GroupMemberAdapter(getActivity(), members, group, this);
        recyclerView.setAdapter(adapter);
        // Five columns match the divide-by-five used for item size in the adapter.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(layoutManager);

        // The empty view appears only when there are no members and memberId is 0. A nonzero
        // memberId keeps the grid visible even with an empty list.
        if(members.size() == 0 && memberId==0){
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder.
        int position = (Integer)v.getTag();
        // Bounds check skips tags left on views when the list has shrunk since binding.
        if (position >= 0 && position < members.size()){
            if(isSecurity){
                return;
            }
            GroupMemberVo vo = members.get(position);
            // The uid is turned into a string by concatenation, and the fragment's display name is
            // passed as the last argument.
            PersonDetailActivity.start(getActivity(), vo.name, ""+vo.uid, "", FriendSource.SOURCE_TRIB,displayName);
        }
    }

    /**
     * May run before onCreateView, when the view fields and adapter are still null. In that case
     * only the list is filled, and onCreateView applies the empty-view rule later.
     */
    public void refreshMembers(List<GroupMemberVo> members){
        this.members.clear();
        this.members.addAll(members);
        if(recyclerView != null){
            if(this.members.size() == 0 && memberId==0){
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else{
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
