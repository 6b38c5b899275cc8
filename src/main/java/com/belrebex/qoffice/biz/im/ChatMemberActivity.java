package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.R;
import com.belrebex.component.widget.adapter.MyViewPagerAdapter;
import com.belrebex.core.callback.DefaultCallback;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.im.adapter.MemberListAdapter;
import com.belrebex.qoffice.biz.im.data.ReadMembersResult;
import com.belrebex.qoffice.biz.im.fragment.ShowMemberFragment;
import com.belrebex.qoffice.biz.im.model.GroupMemberVo;
import com.belrebex.qoffice.biz.im.model.GroupVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论群成员列表
 *
 */

public class ChatMemberActivity extends SwipeBackActivity {

    /**
     * Keys for the start() extras; a non-zero "mid" value switches the screen from the member list
     * to the read detail for that message.
     */
    private static final String EXTRA_CONVERSATION_CID = "cid";
    private static final String EXTRA_MSG_ID           = "mid";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(com.belrebex.uban.R.id.view_pager)
    ViewPager mViewPager;

    @BindView(com.belrebex.uban.R.id.search)
    View                mSearchView;
    @BindView(R.id.et_search)
    EditText            mSearchText;
    @BindView(R.id.img_delete)
    View                mSearchDeleteView;
    @BindView(com.belrebex.uban.R.id.et_search_layout)
    View                mSearchLayout;
    @BindView(com.belrebex.uban.R.id.search_listView)
    ListView            mSearchListView;
    @BindView(com.happly.link.R.id.title)
    TextView            mTitleView;
    private MemberListAdapter  searchAdapter;
    //全部群成员，用于搜索筛选
    private List<GroupMemberVo>    allMembers = new ArrayList<>();
    //搜索结果，用于搜索显示
    private List<GroupMemberVo>    searchResults  = new ArrayList<>();

    private List<Fragment>         fragments = new ArrayList<>(2);
    private MyViewPagerAdapter     pagerAdapter;
    private List<String> tabTitles   = new ArrayList<>();

    private GroupVo group;
    private boolean isActivationGroup;
    private int memberCount;

    /**
     * Pass mid 0 for the plain member list, or mid > 0 for the read and unread lists of that
     * message in conversation cid.
     */
    public static void start(Context context, long cid, long mid) {
        Intent intent = new Intent(context, ChatMemberActivity.class);
        intent.putExtra(EXTRA_CONVERSATION_CID, cid);
        intent.putExtra(EXTRA_MSG_ID, mid);
        context.startActivity(intent);
    }

    private long groupId;
    private long memberId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering before the early finish() is balanced, because finish() still leads to
        // onDestroy, which unregisters.
        EventBus.getDefault().register(this);
        
        groupId = getIntent().getLongExtra(EXTRA_CONVERSATION_CID, 0);
        memberId = getIntent().getLongExtra(EXTRA_MSG_ID, 0);

        group = ServiceLocator.getInstance().getGroupManager().getGroup(groupId);
        // A missing cid defaults to 0. An unknown group ends the screen here because setupViews
        // and loadMembers both dereference group.
        if (groupId == 0 || group == null) {
            finish();
            return;
        }

        // Type 2 groups split their members into active and inactive tabs.
        if(group.type == 2) {
            isActivationGroup = true;
        }

        //消息已读详情的tab标题在数据加载后设置
        if(memberId > 0) {
            // tabTitles must always hold two entries, since showReadStatus and
            // showActivationStatus call set(0) and set(1).
            tabTitles.add("");
            tabTitles.add("");
        } else {
            // These are titles without a count, replaced with counted ones once the members load.
            tabTitles.add(getString(R.string.has_actived, ""));
            tabTitles.add(getString(R.string.not_actived, ""));
        }

        setupViews();
        loadMembers();
    }

    @Override
    public int provideLayout() {
        return com.belrebex.uban.R.layout.group_member;
    }

    private void setupViews() {
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The first fragment always exists. The second exists only when two tabs are shown, and
        // distributeMembers tests the same condition before using index 1.
        Fragment firstTabFragment =  ShowMemberFragment.newInstance(group.isSecurit(), groupId,group.name, memberId);
        fragments.add(firstTabFragment);
        if(isActivationGroup || memberId > 0) {
            Fragment secondTabFragment =  ShowMemberFragment.newInstance(group.isSecurit(), groupId,group.name, memberId);
            fragments.add(secondTabFragment);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }

        pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // With at most two pages, a limit of 1 keeps both fragments alive while swiping.
        mViewPager.setOffscreenPageLimit(1);


        if(memberId > 0) {
            mSearchView.setVisibility(View.GONE);

            mTitleView.setText(R.string.message_read_detail);
        }


        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching is a case-sensitive substring test on name or pinyin. searchResults is
                // the same list the adapter holds, so clearing and refilling it and then notifying
                // updates the shown rows.
                String searchName = s.toString();
                searchResults.clear();
                if (searchName.length() > 0) {
                    mSearchDeleteView.setVisibility(View.VISIBLE);
                    for (GroupMemberVo contact : allMembers) {
                        if (contact.name.contains(searchName) || contact.pinyin
                                .contains(searchName)) {
                            searchResults.add(contact);
                        }
                    }

                    // The adapter is created on the first non-empty query. Later queries only
                    // change the keyword and refresh it.
                    if (searchAdapter == null) {
                        searchAdapter = new MemberListAdapter(ChatMemberActivity.this,
                                searchResults, null, 1, 7);
                        searchAdapter.setKeyword(searchName);
                        mSearchListView.setAdapter(searchAdapter);
                    } else {
                        searchAdapter.setKeyword(searchName);
                        searchAdapter.notifyDataSetChanged();
                    }

                } else {
                    // The results were already cleared above, so notifying shows an empty list.
                    mSearchDeleteView.setVisibility(View.GONE);
                    if (searchAdapter != null) {
                        searchAdapter.setKeyword(searchName);
                        searchAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a person also leaves search mode through clickBack, which only restores
                // the list while the search layout is visible.
                if (position >= 0 && position < searchResults.size()) {
                    GroupMemberVo groupMemberVo = searchResults.get(position);
                    PersonDetailActivity.start(ChatMemberActivity.this, groupMemberVo.name, groupMemberVo.uid + "",
                            "", FriendSource.SOURCE_TRIB, group.name);
                    clickBack();

                }
            }
        });
    }

    private void loadMembers() {
        // A non-zero mid loads read status instead of the group members.
        if(memberId != 0) {
            showProgressDialog();
            ServiceLocator.getInstance().getMemberManager().loadReadMembers(String.valueOf(groupId),
                    memberId, new DefaultCallback(this) {
                        @Override
                        public void onDataSuccess(Object data) {
                            ReadMembersResult result = (ReadMembersResult) data;
                            handleResult(result);
                        }
                        public void handleResult(ReadMembersResult result) {
                            // On a null or empty result the tabs keep their blank titles. The
                            // dialog is hidden on both the success path and the error path.
                            if (result != null) {
                                if (result.members != null && result.members.size() > 0) {
                                    showReadStatus(result.members, result.mobile);
                                }
                            }
                            ChatMemberActivity.this.hideProgressDialog();
                        }

                        @Override
                        public void onException(int errCode, String errMsg) {
                            super.onException(errCode, errMsg);
                            ChatMemberActivity.this.hideProgressDialog();
                        }
                    });
        } else {
            ServiceLocator.getInstance().getMemberManager().loadGroupMembers(String.valueOf(groupId), new DefaultCallback(this) {
                @Override
                public void onDataSuccess(Object data) {
                    List<GroupMemberVo> members = (List<GroupMemberVo>) data;
                    handleMembers(members);
                }

                public void handleMembers(List<GroupMemberVo> membersList) {
                    if (membersList != null) {

                        // This moves the creator to the front. The break is required, because
                        // continuing the for-each after changing the list would throw
                        // ConcurrentModificationException.
                        for (GroupMemberVo memberVo : membersList) {
                            if(memberVo.uid.equals(group.createId)) {
                                membersList.remove(memberVo);
                                membersList.add(0, memberVo);
                                break;
                            }
                        }

                        showActivationStatus(membersList);

                    }
                }
            });
        }

    }
    /**
     * In mobile mode the second tab shows a fixed label without a count.
     */
    private void showReadStatus(List<GroupMemberVo> members, boolean mobile) {
        if (members == null || members.size() == 0) {
            return;
        }
        List<GroupMemberVo> listRead = new ArrayList<>();
        List<GroupMemberVo> listUnRead = new ArrayList<>();
        for (GroupMemberVo memberVo : members) {
            if(memberVo.isRead) {
                listRead.add(memberVo);
            } else {
                listUnRead.add(memberVo);
            }
        }

        // For example, 3 read and 5 unread members fill the titles with "3" and "5".
        tabTitles.set(0, getString(R.string.read_member_count, String.valueOf(listRead.size())));
        if(mobile) {
            tabTitles.set(1, getString(R.string.msm_arrived));
        } else {
            tabTitles.set(1, getString(R.string.unread_count_2, String.valueOf(listUnRead.size())));
        }

        distributeMembers(listRead, listUnRead);
    }
    private void showActivationStatus(List<GroupMemberVo> membersList) {
        if (membersList == null || membersList.size() == 0) {
            return;
        }

        // members holds the active members, or everyone for a non-activation group. inactiveMembers
        // holds only inactive members.
        List<GroupMemberVo> members = new ArrayList<>();
        List<GroupMemberVo> inactiveMembers = new ArrayList<>();
        for (GroupMemberVo memberVo : membersList) {
            if(isActivationGroup) {
                if (memberVo.isActive) {
                    members.add(memberVo);
                } else {
                    inactiveMembers.add(memberVo);
                }
            } else {
                members.add(memberVo);
            }
        }

        // An empty side keeps the uncounted title set in onCreate.
        if(members.size()>0) {
            tabTitles.set(0, getString(R.string.has_actived, "(" + members.size() + ")"));
        }
        if(inactiveMembers.size()>0) {
            tabTitles.set(1,getString(R.string.not_actived, "(" +inactiveMembers.size() + ")"));
        }

        // For example, 4 active and 2 inactive give 6. The kick-out event subtracts from this
        // value.
        memberCount = members.size() + inactiveMembers.size();

        mTitleView.setText(getString(R.string.group_members, String.valueOf(memberCount)));
        distributeMembers(members, inactiveMembers);
    }

    //在两个显示好友列表的fragment中分发成员
    private void distributeMembers(List<GroupMemberVo> firstTabMembers, List<GroupMemberVo> secondTabMembers) {
        // allMembers is rebuilt from both lists so a search covers both tabs.
        allMembers.clear();
        if(firstTabMembers != null) {
            allMembers.addAll(firstTabMembers);
        }
        if(secondTabMembers != null) {
            allMembers.addAll(secondTabMembers);
        }
        ((ShowMemberFragment) fragments.get(0)).refreshMembers(firstTabMembers);


        // This is the same condition used in setupViews; only then does fragments.get(1) exist.
        if(isActivationGroup || memberId > 0) {
            ((ShowMemberFragment) fragments.get(1)).refreshMembers(secondTabMembers);
        }

        // The tabs are rebuilt from the pager adapter after the titles change.
        mTabLayout.setupWithViewPager(mViewPager);
    }
    @Override
    public void onBackPressed() {
        // Back leaves search mode first and finishes only when search is not shown.
        clickBack();
    }

    /**
     * EventBus delivers this on the main thread. The title shows memberCount minus the kicked ids,
     * for example 6 - 2 = 4, and memberCount itself stays unchanged.
     */
    public void onEventMainThread(EventConversationChange event) {
        if (event.kickoutMemberIdList != null) {
            mTitleView.setText(getString(R.string.group_members, String.valueOf(memberCount - event.kickoutMemberIdList.size())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    // <editor-fold desc="UI监听">

    @OnClick(com.belrebex.uban.R.id.search)
    void clickSearch() {
        // Search mode hides the tabs, the pager and the title while showing the search list.
        mSearchView.setVisibility(View.GONE);
        mSearchLayout.setVisibility(View.VISIBLE);
        mSearchListView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);

        showSoftKeyBoard(this, mSearchText);
    }

    @OnClick(R.id.img_delete)
    void clickDelete() {
        mSearchText.setText("");
    }

    @OnClick(com.belrebex.uban.R.id.back)
    void clickBack() {
        // This undoes clickSearch. The tabs come back only when two of them exist, matching
        // setupViews.
        if(mSearchLayout.getVisibility() == View.VISIBLE) {
            mSearchLayout.setVisibility(View.GONE);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mTitleView.setVisibility(View.VISIBLE);

            if(isActivationGroup || memberId > 0) {
                mTabLayout.setVisibility(View.VISIBLE);
            }
            // Clearing the text runs onTextChanged with an empty string, which hides the delete
            // button and empties the results.
            mSearchText.setText("");
            hideKeyBoard();
        } else {
            finish();
        }
    }
    // </editor-fold>

}
