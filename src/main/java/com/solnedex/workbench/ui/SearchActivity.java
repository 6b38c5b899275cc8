/*
 * Runs a live search across firm contacts, individual contacts, groups and message history while
 * the user types, and shows the hits as groups of an expandable list. Each non-empty text change
 * calls searchContact. It resets the shared result lists, queries BusinessManager, loadAllGroups
 * and MessageSearchManager, and builds the data map and the parallel type list that
 * SearchListViewAdapter renders, one group per source with hits. A child tap opens a contact's
 * details or the group chat, while the fourth child of a four-child group opens
 * SearchDetailActivity with the current query. selectsContact, mGroupList, groupList, screen and
 * loadAllGroups come from BaseSearchActivity.
 */
package com.solnedex.workbench.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.adapter.SearchListViewAdapter;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageSearchManager;
import com.solnedex.workbench.ui.littlec.MessageSearchResultItem;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.mail.BaseSearchActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

public class SearchActivity extends BaseSearchActivity {

    private static final String TAG = "SearchActivity";

    /**
     * These three views are filled by the generated binder in onCreate and nulled in onDestroy.
     */
    @Bind(R.id.toolbar)
    BaseToolbar mToolbar;
    @Bind(R.id.search_list)
    ExpandableListView mSearchList;
    @Bind(R.id.search_view)
    SearchView mSearch;

    /**
     * Message hits from MessageSearchManager for the current query.
     */
    private ArrayList<MessageSearchResultItem> searchResults;
    private ArrayList<Contact> selectsIndividual;
    /**
     * data maps SearchListViewAdapter.parentList keys to result lists. type holds the group
     * labels, and the click handler reads type.get(groupPosition), so its order must match the
     * order in which the adapter shows groups.
     */
    private HashMap<String, ArrayList> data;
    private List<String> type;
    private SearchListViewAdapter mSearchListViewAdapter;
    /**
     * footView is the list footer; headView is a container inside it that is shown only when a
     * search finds nothing.
     */
    private View footView;
    private FrameLayout headView;
    /**
     * Last escaped, lower-cased query, forwarded to SearchDetailActivity as "intentsearch".
     */
    private String intentSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);
        ButterKnife.bind(this);
        PicHeadUtil.setUmengClick(this,"firm_menu_search");
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mSearch.clearFocus();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void init() {
        // The adapter is created in initData before initListener registers callbacks that use it.
        initView();
        initData();
        initListener();
    }


    private void initView() {
        mToolbar.showRightRes(R.id.cancel);
        footView = getLayoutInflater().inflate(R.layout.search_activity_footpic, null);
        headView = (FrameLayout) footView.findViewById(R.id.search_container);
        // The footer is added before initData sets the adapter, which ListView requires on
        // platform versions before API 19.
        mSearchList.addFooterView(footView);

        if (mSearch != null) {
            //展开搜索框
            mSearch.onActionViewExpanded();
            //默认不聚焦
            mSearch.clearFocus();
            // Finds the SearchView's inner text field by its framework resource name so its size,
            // colours and gravity can be styled.
            int id = mSearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) mSearch.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(ContextCompat.getColor(this, R.color.common_dark));
            textView.setHintTextColor(ContextCompat.getColor(this, R.color.common_edit_note));
            textView.setGravity(Gravity.BOTTOM);
            // Padding values are raw pixels, not dp.
            textView.setPadding(15, 0, 15, 10);
            // Reads the private mSearchPlate field by reflection to make its background
            // transparent; if the field is absent or inaccessible, the error is only printed and
            // the default background stays.
            try {
                Field mSearchPlate = mSearch.getClass().getDeclaredField("mSearchPlate");
                mSearchPlate.setAccessible(true);
                View mSearchView = (View) mSearchPlate.get(mSearch);
                mSearchView.setBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the cancel item is handled; any other item returns false so it is not
                // consumed.
                boolean result = false;
                switch (item.getItemId()) {
                    case R.id.cancel:
                        // The keyboard is hidden before finish so it does not stay open over the
                        // previous screen.
                        closeKeyboard();
                        finish();
                        result = true;
                        break;
                }
                return result;
            }
        });

        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra, because results already follow each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text replaces data and type with new empty collections and hands them to
                // the adapter with an empty query, clearing the list.
                if (!TextUtils.isEmpty(newText)) {
                    searchContact(newText);
                } else {
                    //没有输入时不显示查询不到数据
                    headView.setVisibility(View.GONE);
                    data = new HashMap<>();
                    type = new ArrayList<>();
                    mSearchListViewAdapter.setDataset(data, type, "");
                }
                return true;
            }
        });

        mSearchList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child type 0 is a contact row, 1 a group row and 2 a message row; contact rows
                // are split into the two contact sections by their group's label.
                int childType = mSearchListViewAdapter.getChildType(groupPosition, childPosition);
                switch (childType) {
                    case 0: {
                        Boolean name = type.get(groupPosition).equals("企业通讯录");
                        if (name == true) {
                            // Only the fourth child of a group with exactly four children opens
                            // the detail list; in a group with fewer children every child opens
                            // its own contact.
                            if (mSearchListViewAdapter.getChildrenCount(groupPosition) == 4 && childPosition == 3) {
                                //点击最后一个条目，打开搜索详情界面
                                skipDetail(groupPosition, "企业通讯录", v);
                            } else {
                                //点击未到最后一个条目，打开联系人详细界面
                                Intent intent = new Intent(SearchActivity.this, ContactDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CONTACT", (Serializable) mSearchListViewAdapter.getChild(groupPosition, childPosition));
                                intent.putExtras(bundle);
                                SearchActivity.this.startActivity(intent);

                            }
                        } else {
                            if (mSearchListViewAdapter.getChildrenCount(groupPosition) == 4 && childPosition == 3) {
                                skipDetail(groupPosition, "个人通讯录", v);
                            } else {
                                //点击未到最后一个条目，打开联系人详细界面
                                Intent intent = new Intent(SearchActivity.this, ContactDetailActivity.class);
                                Bundle bundle = new Bundle();
                                // Only individual contacts carry the extra "sex" set to
                                // "Individual".
                                intent.putExtra("sex", "Individual");
                                bundle.putSerializable("CONTACT", (Serializable) mSearchListViewAdapter.getChild(groupPosition, childPosition));
                                intent.putExtras(bundle);
                                SearchActivity.this.startActivity(intent);
                            }
                        }
                        break;
                    }

                    case 1: {
                        if (mSearchListViewAdapter.getChildrenCount(groupPosition) == 4 && childPosition == 3) {
                            skipDetail(groupPosition, "群组", v);
                        } else {
                            Group tempGroup = (Group) mSearchListViewAdapter.getChild(groupPosition, childPosition);
                            //跳转到groupChat
                            //点击未到最后一个条目
                            Intent intent = new Intent(SearchActivity.this, MessageActivity.class);
                            Bundle bundle = new Bundle();
                            // The address is the group id up to the first '@', for example "123@x"
                            // gives "123", while the conversation id is looked up with the full
                            // id.
                            bundle.putString("address", tempGroup.getGroupId().split("@")[0]);
                            bundle.putString("message_title", tempGroup.getGroupName());
                            bundle.putInt("chat_type", 1);
                            bundle.putInt("conversation_id", MsgUtil.getConversationIdByRecipientAddress(tempGroup.getGroupId()));
                            intent.putExtras(bundle);
                            SearchActivity.this.startActivity(intent);
                        }
                        break;
                    }
                    // Message rows react only to the four-children, position-three case; any other
                    // message row consumes the click without acting.
                    case 2: {
                        if (mSearchListViewAdapter.getChildrenCount(groupPosition) == 4 && childPosition == 3) {
                            skipDetail(groupPosition, "聊天记录", v);
                        }
                        break;
                    }
                    default:
                        // Unknown child types return false, so the click is left unconsumed.
                        return false;
                }
                return true;
            }
        });

    }

    private void initData() {
        mSearchListViewAdapter = new SearchListViewAdapter(SearchActivity.this, false);
        mSearchList.setAdapter(mSearchListViewAdapter);

        // groupList is inherited and is created here only if it is still null.
        if (groupList == null) {
            groupList = new ArrayList<>();
        }
    }

    private void searchContact(String str) {
        // Prefixes '_' and '%' with '/' and lower-cases the text, so "A_1%" becomes "a/_1/%". This
        // escaped form is used for every query below and is also handed to the adapter and
        // SearchDetailActivity.
        str = str.replace("_", "/_").replace("%", "/%").toLowerCase();
        intentSearch = str;
        // 清空搜索前的数据
        if (selectsContact == null) {
            selectsContact = new ArrayList<>();
        } else {
            selectsContact.clear();
        }

        if (selectsIndividual == null) {
            selectsIndividual = new ArrayList<>();
        } else {
            selectsIndividual.clear();
        }

        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
        } else {
            mGroupList.clear();
        }

        if (searchResults == null) {
            searchResults = new ArrayList<>();
        } else {
            searchResults.clear();
        }

        if (data == null) {
            data = new HashMap<>();
        } else {
            data.clear();
        }

        if (type == null) {
            type = new ArrayList<>();
        } else {
            type.clear();
        }

        // 获取查询后数据
        selectsContact = BusinessManager.getSearchActivityContactList(this, str);
        // Hits from the second firm query are appended to the first list, with no duplicate
        // removal here.
        selectsContact.addAll(BusinessManager.getSearchActivityJTIDContactList(SearchActivity.this, str));
        screen(str);

        try {
            // If this query throws, selectsIndividual stays the cleared empty list, so the
            // individual section is simply left out.
            selectsIndividual = BusinessManager.getSearchContactList(SearchActivity.this, str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // mGroupList is read after this call to decide whether a groups section is shown.
        loadAllGroups(str);
        // 查询聊天记录
        searchResults.clear();
        searchResults.addAll(MessageSearchManager.search(str));

        // 显示查询到的结果
        if (selectsContact.size() != 0) {
            data.put(SearchListViewAdapter.parentList[0], selectsContact);
            type.add("企业通讯录");
        }

        if (selectsIndividual.size() != 0) {
            data.put(SearchListViewAdapter.parentList[1], selectsIndividual);
            type.add("个人通讯录");
        }

        if (mGroupList.size() != 0) {
            data.put(SearchListViewAdapter.parentList[2], mGroupList);
            type.add("群组");
        }

        if (searchResults.size() != 0) {
            data.put(SearchListViewAdapter.parentList[3], searchResults);
            type.add("聊天记录");
        }

        // When every source is empty, fresh empty collections are passed on and the empty-result
        // container in the footer is shown.
        if (selectsContact.size() == 0 && selectsIndividual.size() == 0 && mGroupList.size() == 0 && searchResults.size() == 0) {
            //没有查到数据
            headView.setVisibility(View.VISIBLE);
            data = new HashMap<>();
            type = new ArrayList<>();
        } else {
            headView.setVisibility(View.GONE);
        }
        mSearchListViewAdapter.setDataset(data, type, str);
        //展开所有分组
        int groupCount = mSearchListViewAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mSearchList.expandGroup(i);
        }
    }

    private void closeKeyboard() {
        //获取当前窗口的DecorView
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the full result list for one section. It sends the section label as "flag" and the
     * query as "intentsearch". Only the two contact sections also put their adapter group in the
     * extras under the label as key; the groups and messages sections pass just the label and
     * query.
     */
    private void skipDetail(int groupPosition, String shareName, View view) {
        Intent intent = new Intent(SearchActivity.this, SearchDetailActivity.class);
        intent.putExtra("flag", shareName);
        intent.putExtra("intentsearch", intentSearch);
        // Transition names and scene transitions exist only from API 21, so older versions start
        // the activity without the shared-element animation.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setTransitionName("shareNames");
        }

        if (shareName.equals("企业通讯录")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(shareName, (Serializable) mSearchListViewAdapter.getGroup(groupPosition));
            intent.putExtras(bundle);
        }
        if (shareName.equals("个人通讯录")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(shareName, (Serializable) mSearchListViewAdapter.getGroup(groupPosition));
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SearchActivity.this, view, "shareNames").toBundle());
        } else {
            startActivity(intent);
        }
    }
}
