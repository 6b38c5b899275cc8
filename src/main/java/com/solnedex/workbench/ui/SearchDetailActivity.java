/*
 * Shows one category of search results in an expandable list: enterprise contacts, personal
 * contacts, groups or chat history, picked by the "flag" intent extra. onCreate binds the views,
 * then init runs initView, initData and initListener in that order, because initData writes the
 * prefilled keyword into the text field found in initView and the listeners rely on the adapter
 * created in initData. Each query change rebuilds the shared data map and type list with a single
 * group and hands them to SearchListViewAdapter. A child tap reads the category from type by group
 * position and opens a contact detail or group chat screen.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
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

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 搜索详细结果页
 * 根据输入条件筛选联系人数据 四种不同的筛选方式
 */
public class SearchDetailActivity extends BaseSearchActivity {
    @Bind(R.id.search_view)
    SearchView mSearch;
    @Bind(R.id.toolbar)
    BaseToolbar mToolbar;
    @Bind(R.id.search_list)
    ExpandableListView mSearchList;
    /**
     * Maps a group title from SearchListViewAdapter.parentList to that group's children; it is
     * cleared and refilled with a single entry on every search.
     */
    private HashMap<String, ArrayList> data;// 数据集
    /**
     * Category name for each group position, kept parallel to data; the child-click handler
     * switches on it.
     */
    private List<String> type;// 类型
    private SearchListViewAdapter mSearchListViewAdapter;
    /**
     * Reused across chat-history searches: cleared and refilled rather than replaced.
     */
    private ArrayList<MessageSearchResultItem> searchResults;// 保存消息类型

    private Bundle bundle;
    private Intent intent;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_layout);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing focus here means the field is not focused again when the user returns from a
        // detail screen.
        mSearch.clearFocus();
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy sets the bound view fields to null through the
        // generated binder.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mToolbar.setNavigationIcon(R.drawable.back);
        mToolbar.showRightRes(R.id.cancel);
        if (mSearch != null) {
            // Expands the field instead of showing only the search icon, then clears focus so the
            // screen opens without the field focused.
            mSearch.onActionViewExpanded();
            mSearch.clearFocus();
            // Looks up the platform id of SearchView's inner text field by name so its size,
            // colours and padding can be styled; textView is also used later to prefill the
            // keyword.
            int id = mSearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            textView = (TextView) mSearch.findViewById(id);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(ContextCompat.getColor(this, R.color.common_dark));
            textView.setHintTextColor(ContextCompat.getColor(this, R.color.common_edit_note));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.BOTTOM);
            // These padding values are raw pixels, not dp.
            textView.setPadding(15, 0, 15, 7);
            // Both fields are private to the platform SearchView; if a lookup fails, the exception
            // is printed and every step after it is skipped.
            try {
                // 通过反射去掉搜索框背景，并让关闭按钮直接退出页面
                Class c = mSearch.getClass();
                Field field_x = c.getDeclaredField("mSearchPlate");
                field_x.setAccessible(true);
                View mView = (View) field_x.get(mSearch);
                mView.setBackgroundColor(Color.TRANSPARENT);

                Field mCloseButton = c.getDeclaredField("mCloseButton");
                mCloseButton.setAccessible(true);
                ImageView mCloseButtonView = (ImageView) mCloseButton.get(mSearch);
                mCloseButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the cancel item is consumed; any other item returns false so it keeps its
                // default handling.
                boolean consume = false;
                switch (item.getItemId()) {
                    case R.id.cancel:
                        finish();
                        consume = true;
                        break;
                }
                return consume;
            }
        });
        mSearchList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                boolean consume = false;
                // Each search path adds exactly one category to type, so the group position
                // indexes it directly.
                switch (type.get(groupPosition)) {
                    case "企业通讯录":
                        intent = new Intent(SearchDetailActivity.this, ContactDetailActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("CONTACT", (Serializable) mSearchListViewAdapter.getChild(groupPosition, childPosition));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        consume = true;
                        break;
                    case "个人通讯录":
                        intent = new Intent(SearchDetailActivity.this, ContactDetailActivity.class);
                        bundle = new Bundle();
                        // Personal contacts carry an extra "sex" value of "Individual" that
                        // enterprise contacts don't; in both cases the detail screen receives the
                        // contact under "CONTACT".
                        intent.putExtra("sex", "Individual");
                        bundle.putSerializable("CONTACT", (Serializable) mSearchListViewAdapter.getChild(groupPosition, childPosition));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        consume = true;
                        break;
                    case "群组":
                        Group tempGroup = (Group) mSearchListViewAdapter.getChild(groupPosition, childPosition);
                        Intent intent = new Intent(SearchDetailActivity.this, MessageActivity.class);
                        Bundle bundle = new Bundle();
                        // The address is the part of the group id before the first "@", e.g.
                        // "team1@host" gives "team1", while conversation_id below is looked up
                        // with the full id.
                        bundle.putString("address", tempGroup.getGroupId().split("@")[0]);
                        bundle.putString("message_title", tempGroup.getGroupName());
                        bundle.putInt("chat_type", 1);
                        bundle.putInt("conversation_id", MsgUtil.getConversationIdByRecipientAddress(tempGroup.getGroupId()));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        consume = true;
                        break;
                    case "聊天记录":
                        consume = true;
                        break;
                }
                return consume;
            }
        });
        mSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling, since results
                // already update on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String search) {
                // A non-empty query is re-run in the category chosen at launch (stringExtra), so
                // every keystroke searches again.
                if (!TextUtils.isEmpty(search)) {
                    searchContact(search, stringExtra);
                } else {
                    mSearch.clearFocus();
                    // An empty query shows an empty list by handing the adapter new empty
                    // collections and an empty keyword.
                    data = new HashMap<>();
                    type = new ArrayList<>();
                    mSearchListViewAdapter.setDataset(data, type, "");
                }
                return true;
            }
        });
    }

    /**
     * Category flag from the launching intent; it fixes which of the four branches runs for the
     * first load and for every later query.
     */
    private String stringExtra;//界面选中的条目
    /**
     * Keyword passed in by the launching screen and shown prefilled in the field.
     */
    private String search;//输入框的关键字

    private void initData() {
        Intent intent = getIntent();
        stringExtra = intent.getStringExtra("flag");
        search = intent.getStringExtra("intentsearch");
        // The query listener is attached only later in initListener, so this prefill does not pass
        // through onQueryTextChange.
        textView.setText(search);
        mSearchListViewAdapter = new SearchListViewAdapter(this, true);
        mSearchList.setAdapter(mSearchListViewAdapter);
        if (data == null)
            data = new HashMap<>();
        data.clear();
        if (type == null)
            type = new ArrayList<>();
        type.clear();
        if (selectsContact == null)
            selectsContact = new ArrayList<>();
        if (groupList == null)
            groupList = new ArrayList<>();
        if (mGroupList == null)
            mGroupList = new ArrayList<>();
        // Enterprise and personal results arrive precomputed in an intent extra keyed by the same
        // category name and are shown with the unescaped keyword; groups and chat history are
        // searched here through searchContact.
        switch (stringExtra) {
            case "企业通讯录":
                selectsContact = (ArrayList) intent.getSerializableExtra("企业通讯录");
                data.put(SearchListViewAdapter.parentList[0], selectsContact);
                type.add("企业通讯录");
                mSearchListViewAdapter.setDataset(data, type, search);
                break;
            case "个人通讯录":
                selectsContact = (ArrayList) intent.getSerializableExtra("个人通讯录");
                data.put(SearchListViewAdapter.parentList[1], selectsContact);
                type.add("个人通讯录");
                mSearchListViewAdapter.setDataset(data, type, search);
                break;
            case "群组":
                searchContact(search, "群组");
                break;
            case "聊天记录":
                searchContact(search, "聊天记录");
                break;
        }
        // Each branch adds a single group, so expanding position 0 shows the results without a tap
        // on the header.
        mSearchList.expandGroup(0);
    }

    /**
     * Rebuilds data and type with one group for the given category and pushes them to the adapter,
     * which receives the escaped, lowercased keyword rather than the raw input.
     */
    private void searchContact(String search, String item) {
        // For example "A_b%" becomes "a/_b/%".
        search = search.replace("_", "/_").replace("%", "/%").toLowerCase();// 将 % 和 _ 加上转义字符
        if (data == null)
            data = new HashMap<>();
        data.clear();
        if (type == null)
            type = new ArrayList<>();
        type.clear();
        switch (item) {
            case "企业通讯录":
                if (selectsContact == null)
                    selectsContact = new ArrayList<>();
                // Enterprise results join two lookups, the second list appended to the first, and
                // screen(search) is called before the list is stored.
                selectsContact = BusinessManager.getSearchActivityContactList(this, search);
                selectsContact.addAll(BusinessManager.getSearchActivityJTIDContactList(this, search));
                screen(search);
                data.put(SearchListViewAdapter.parentList[0], selectsContact);
                type.add("企业通讯录");
                break;
            case "个人通讯录":
                if (selectsContact == null)
                    selectsContact = new ArrayList<>();
                try {
                    // On failure an empty list is shown.
                    selectsContact = BusinessManager.getSearchContactList(this, search);
                } catch (Exception e) {
                    e.printStackTrace();
                    selectsContact = new ArrayList<>();
                }
                data.put(SearchListViewAdapter.parentList[1], selectsContact);
                type.add("个人通讯录");
                break;
            case "群组":
                // mGroupList is stored as the group's children after loadAllGroups(search) runs.
                loadAllGroups(search);
                data.put(SearchListViewAdapter.parentList[2], mGroupList);
                type.add("群组");
                break;
            case "聊天记录":
                if (searchResults == null)
                    searchResults = new ArrayList<>();
                // Clearing before addAll keeps earlier chat-history hits from piling up across
                // keystrokes.
                searchResults.clear();
                searchResults.addAll(MessageSearchManager.search(search));
                data.put(SearchListViewAdapter.parentList[3], searchResults);
                type.add("聊天记录");
                break;
        }
        // Called once after the switch, so every category reaches the adapter the same way, and
        // group 0 is expanded again to keep the single result group open.
        mSearchListViewAdapter.setDataset(data, type, search);
        mSearchList.expandGroup(0);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
