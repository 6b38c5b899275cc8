/*
 * Shows the groups the user has not quit as a list topped by a fixed header row for creating a new
 * group. onCreateView inflates the layout, binds mListview and adds the header with its click
 * handling, then onViewCreated attaches an adapter backed by mGroupList. Every onResume clears
 * that list and refills it from the application-wide group map, sorted by name. Tapping the header
 * opens contact selection in group-creation mode, and tapping a group opens its chat screen.
 */
package com.solnedex.workbench.ui.littlec.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.adapter.GroupAdapter;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GroupsFragment extends Fragment {

    @Bind(R.id.listview)
    ListView mListview;
    private GroupAdapter groupAdapter;
    /**
     * Backing list handed to the adapter, where list position p below the header maps to index p -
     * 1.
     */
    private List<Group> mGroupList = new ArrayList<>();
    private View headView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_group, null);
        ButterKnife.bind(this, view);
        // The header reuses the group row layout and is filled in by initView.
        headView = getLayoutInflater(savedInstanceState).inflate(R.layout.item_group, null);
        // initView runs here, before initData sets the adapter in onViewCreated, so the header is
        // added while the list has no adapter yet.
        initView();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initView() {
        ImageView headImg = (ImageView) headView.findViewById(R.id.group_avatar_imageView);
        headImg.setImageResource(R.drawable.create_group);
        TextView headName = (TextView) headView.findViewById(R.id.group_name_textView);
        headName.setText("新建群组");
        mListview.addHeaderView(headView);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row, because the header is the list's first item.
                if(0 == position){
                    Intent mIntent = new Intent(getContext(),SelectFirmContactActivity.class);
                    Bundle bundle = new Bundle();
                    mIntent.putExtras(bundle);
                    mIntent.putExtra("count", 499);
                    mIntent.putExtra("IS_ADD_APPROVAL", true);
                    mIntent.putExtra("IS_SHOW_SELF", false);
                    mIntent.putExtra("CREATE_GROUP", true);
                    getContext().startActivity(mIntent);
                }else {
                    // Subtract the header, so tapping position 3 opens mGroupList.get(2).
                    Group group = mGroupList.get(position - 1);
                    if (group != null) {
                        Intent mIntent = new Intent(getContext(), MessageActivity.class);
                        Bundle mBundle = new Bundle();
                        // Only the part of the id before the first "@" is sent as the address, so
                        // "g1@host" gives "g1" and an id without "@" is sent whole, while the
                        // conversation lookup below uses the full id.
                        mBundle.putString("address", group.getGroupId().split("@")[0]);
                        mBundle.putString("message_title", group.getGroupName());
                        mBundle.putInt("chat_type", 1);
                        mBundle.putInt("conversation_id", MsgUtil.getConversationIdByRecipientAddress(group.getGroupId()));
                        mIntent.putExtras(mBundle);
                        getContext().startActivity(mIntent);
                    }
                }
            }
        });
    }

    private void initData() {
        groupAdapter = new GroupAdapter(getContext(), R.layout.item_search_group, mGroupList);
        mListview.setAdapter(groupAdapter);
    }

    private void updateData() {
        if (mGroupList == null)
            mGroupList = new ArrayList<>();

        // Both the list and the adapter are emptied before reloading so groups from the previous
        // load are not added a second time.
        if (mGroupList.size() > 0) {
            mGroupList.clear();
            groupAdapter.clear();
            loadAllGroups();

        } else {
            loadAllGroups();
        }

    }

    //加载所有群组
    private void loadAllGroups() {
        Map<String, Group> groupMap = TApplication.getInstance().getGroupMap();
        // A null or empty map leaves the list empty and only refreshes the adapter.
        if (groupMap != null && groupMap.size() != 0) {
            for (Group group : groupMap.values()) {
                if (!group.isQuited()) {
                    mGroupList.add(group);
                }
            }

            Collections.sort(mGroupList, new Comparator<Group>() {
                @Override
                public int compare(Group o1, Group o2) {
                    // A group with a null name sorts before any named group.
                    if (o1.getGroupName() == null || o2.getGroupName() == null) {
                        // A non-null name counts 1 and a null counts 0, so two null names compare
                        // equal (0 - 0 = 0).
                        return (o1.getGroupName() == null ? 0 : 1) - (o2.getGroupName() == null ? 0 : 1);
                    } else {
                        return o1.getGroupName().compareTo(o2.getGroupName());
                    }
                }
            });

        }
        // Runs even when nothing was loaded, so an emptied list is redrawn.
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume so the list matches the current group map.
        updateData();
    }

    @Override
    public void onDestroyView() {
        // Clears mListview through the generated binder before the view is torn down.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
