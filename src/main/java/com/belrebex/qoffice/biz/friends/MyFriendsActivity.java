/*
 * Shows the user's friend list as an alphabetically sectioned, fast-scrolling list, with a header
 * row for pending friend requests. onCreate binds the views and builds the header and an empty
 * adapter. Each onResume schedules loadFriends, whose callback passes the result to showFriends,
 * which copies, keys, sorts and indexes the friends and then resets the adapter. The header is
 * redrawn from the recent-contact table when the conversation with id "6" changes. A long press
 * opens a one-item menu that leads through a confirmation dialog to deleteFriend, which redisplays
 * the list the adapter returns after the removal.
 */
package com.belrebex.qoffice.biz.friends;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrebex.component.util.DensityUtils;
import com.belrebex.core.db.DatabaseManager;
import com.belrebex.core.db.generator.RecentContact;
import com.belrebex.core.utils.ActivityUtils;
import com.belrebex.core.utils.DataCallback2;
import com.belrebex.core.eventbus.EventConversationChange;
import com.belrebex.core.eventbus.EventFriendPush;
import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.core.widget.dialog.ConfirmDialog;
import com.belrebex.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.analytics.AnalyticsEvents;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.clouddisk.MBaseActivity;
import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsListView;
import com.belrebex.qoffice.biz.contacts.addressbook.library.action.IActionListener;
import com.belrebex.qoffice.biz.contacts.addressbook.library.index.ContactsSectionIndexer;
import com.belrebex.qoffice.biz.contacts.search.SearchActivity;
import com.belrebex.qoffice.biz.friends.adapter.FriendsAdapter;
import com.belrebex.qoffice.biz.friends.data.FriendSource;
import com.belrebex.qoffice.biz.friends.data.FriendsManager;
import com.belrebex.qoffice.biz.friends.model.FriendVo;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.qoffice.file.Analytics;
import com.belrebex.uban.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的联系人界面
 */
public class MyFriendsActivity extends MBaseActivity implements
        AdapterView.OnItemLongClickListener, IActionListener {


    /**
     * Obtained from ServiceLocator at the end of onCreate, after initViews, which never uses it;
     * loadFriends first runs from onResume, which follows onCreate.
     */
    private FriendsManager friendsManager;

    private BaseContactsListView contactsListView;
    /**
     * Kept as fields so the anonymous listeners can dismiss the dialog they belong to; each new
     * menu or confirmation replaces the previous instance.
     */
    private ListDialog listDialog;
    private ConfirmDialog confirmDialog;

    /**
     * Created once in initViews with no data; showFriends fills it and attaches it to the list
     * again.
     */
    private FriendsAdapter adapter;
    /**
     * Set to this in initViews; showFriends treats a null value as not yet initialised and returns
     * early.
     */
    private Context context;
    private View headerView;

    @BindView(R.id.back)
    View back;
    @BindView(R.id.add_friends)
    View addFriends;
    @BindView(com.belrebex.base.R.id.img_search)
    View imgSearch;

    /**
     * 进入通讯录页面
     *
     * @param act
     */
    public static void start(Activity act) {

        Intent intent = new Intent(act, MyFriendsActivity.class);
        act.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ActivityUtils.initActivity runs before super.onCreate, and setContentView plus
        // ButterKnife.bind must come before initViews, because initViews dereferences the bound
        // imgSearch field.
        ActivityUtils.initActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friends);
        ButterKnife.bind(this);

        initViews();


        friendsManager = ServiceLocator.getInstance().getFriendsManager();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen resumes, 50 ms after resume, on a Handler bound
        // to the main thread's looper; any exception from loadFriends is printed and swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    loadFriends();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        context = this;

        initBack();
        // ButterKnife.bind has already set a debouncing listener on this view; this call replaces
        // it with the activity itself, so search clicks reach onClick without debouncing.
        imgSearch.setOnClickListener(this);

        contactsListView = (BaseContactsListView) findViewById(com.belrebex.base.R.id.contacts_listview);
        contactsListView.setActionListener(this, null);
        contactsListView.setFastScrollEnabled(true);
        contactsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contactsListView.setOnItemLongClickListener(this);

        // Inflated without a parent and added before setAdapter; as the list's only header it sits
        // at position 0, which onContactsItemClick treats as the new-friends entry.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_friends_hearder, null);

        contactsListView.addHeaderView(headerView);
        contactsListView.setHeaderDividersEnabled(false);

        refreshHeader();


        adapter = new FriendsAdapter(this, null);
        contactsListView.setAdapter(adapter);
    }

    /**
     * 刷新头部
     */
    private void refreshHeader(){
        // Request avatars appear only when conversation "6" exists, has unread messages and the
        // recent-contact table is non-empty; in every other case empty_layout is shown instead.
        ConversationInfo info = (ConversationInfo) ServiceLocator.getInstance().getConversationManager().getConversation("6");
        if (info != null && info.getUnreadCount() > 0) {
            List<RecentContact> userNames = DatabaseManager.getInstance().getRecentContactManager().queryAll();
            if (userNames != null && userNames.size() > 0) {
                headerView.findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
                headerView.findViewById(R.id.empty_layout).setVisibility(View.GONE);

                TextView dotTv = (TextView) headerView.findViewById(R.id.friend_dot);

                // The first recent contact always goes into the fixed img_avatar view, which is
                // why the loop below starts at index 1.
                AvatarImageView addImageView = (AvatarImageView) headerView.findViewById(com.belrebex.base.R.id.img_avatar);
                addImageView.setAvatar(userNames.get(0).getName(), userNames.get(0).getUid());

                // With exactly one contact, its name and request text are shown; with more than
                // one, the names are hidden and the extra avatars are added to box_layout.
                if (userNames.size() == 1) {
                    headerView.findViewById(R.id.name_layout).setVisibility(View.VISIBLE);
                    TextView nameTv = (TextView) headerView.findViewById(R.id.name_tv);
                    TextView reqTv = (TextView) headerView.findViewById(R.id.req_tv);
                    nameTv.setText(userNames.get(0).getName());
                    reqTv.setText(userNames.get(0).getReqContent());
                } else {
                    headerView.findViewById(R.id.name_layout).setVisibility(View.GONE);
                    LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.box_layout);
                    // Cleared first so that repeated refreshes do not stack avatars.
                    layout.removeAllViews();
                    // Caps the row at five contacts in total: for 7 contacts, length becomes 5 and
                    // the loop adds indices 1 to 4 as four 40dp avatars with 15dp left margins,
                    // next to index 0 in the fixed avatar.
                    int length = userNames.size();
                    if (length > 5) {
                        length = 5;
                    }
                    for (int i = 1; i < length; i++) {
                        AvatarImageView imageView = new AvatarImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 40), DensityUtils.dip2px(this, 40));
                        params.setMargins(DensityUtils.dip2px(this, 15), 0, 0, 0);
                        imageView.setLayoutParams(params);
                        imageView.setAvatar(userNames.get(i).getName(), userNames.get(i).getUid());
                        layout.addView(imageView);
                    }
                }

                dotTv.setVisibility(View.VISIBLE);
                // The badge shows the full contact count, not the number of avatars drawn, so 7
                // contacts display "7".
                dotTv.setText(String.valueOf(userNames.size()));
            } else {
                headerView.findViewById(R.id.header_layout).setVisibility(View.GONE);
                headerView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
            }
        } else {
            headerView.findViewById(R.id.header_layout).setVisibility(View.GONE);
            headerView.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
        }
    }


    /**
     * 获取所有联系人
     */
    public void loadFriends() throws Exception {
        // The progress dialog is hidden on both the success and the failure path of the callback.
        showProgressDialog();
        friendsManager.getFriends(new DataCallback2<List<FriendVo>>(this) {
            @Override
            public void onDataSuccess(List<FriendVo> vo) {
                onFriendsLoaded(vo);
            }

            @Override
            public void onException(int error, String message) {
                hideProgressDialog();
            }

            // Helper inside the callback, called only from onDataSuccess.
            public void onFriendsLoaded(List<FriendVo> friendVoList) {
                hideProgressDialog();
                showFriends(friendVoList);
            }
        });
    }

    /**
     * 显示整个联系人
     */
    private void showFriends(List<FriendVo> friendVoList) {
        // Guards against results that arrive while the activity is finishing or before initViews
        // has run.
        if (context == null || isFinishing()) {
            return;
        }

        // A null or empty list leaves the adapter unchanged, so the friends shown before stay on
        // screen.
        hideProgressDialog();
        // Load contacts
        if (friendVoList != null && friendVoList.size() > 0) {
            // -----------------------------------------------------------------
            // 数据准备
            // -----------------------------------------------------------------
            // Prepare data for the contact list
            List<FriendVo> sortEntityList = new ArrayList<FriendVo>(friendVoList);

            // The copy made above lets the sort reorder entries without touching the caller's
            // list; the adapter is switched to non-selectable mode.
            adapter.setSelectable(false);

            // 构造sortKey
            assignSortKeys(sortEntityList);

            // 按SortKey排序
            Collections.sort(sortEntityList);

            // 生成Section Index
            String[] sections = buildSectionIndex(sortEntityList);

            // Update the contact list
            ContactsSectionIndexer sectionIndexer = new ContactsSectionIndexer(
                    sortEntityList, sections);

            // 更新适配器
            adapter.setFriends(sortEntityList);
            // Keys are assigned before sorting and sections are built after it, so the section
            // array follows the sorted order; setAdapter is called again so the list rebuilds with
            // the new indexer.
            adapter.setSectionIndexer(sectionIndexer);
            contactsListView.setAdapter(adapter);
        }
    }

    /**
     * 索引项点击事件
     */
    @Override
    public void onContactsItemClick(ListView l, View v, int position, long id) {
        // Because the header sits at position 0, list positions are offset by one from the friend
        // list; getItem on the list's own adapter maps positions past the header, and any item
        // that is not a FriendVo is ignored.
        Object data = l.getAdapter().getItem(position);

        if (position == 0) {// 新朋友
            Analytics.onEvent(AnalyticsEvents.newFriendsClick);
            NewFriendsActivity.start(this);
        } else {
            if (data != null && data instanceof FriendVo) {
                PersonDetailActivity.start(this, (FriendVo) data, null, FriendSource.SOURCE_CONTACTS);
            }
        }
    }

    /**
     * Required by IActionListener; no popup items are handled here.
     */
    @Override
    public void onPopUpDialogItemSelected(Dialog dialog, int view, int index) {

    }

    /**
     * 构造Section Index
     */
    private String[] buildSectionIndex(List<FriendVo> sortEntityList) {
        // Sets each friend's section to the first character of its sort key and collects the
        // distinct ones in the order first met, so keys met as A, A, B, #3 yield A, B, #.
        List<String> sections = new ArrayList<String>(26);

        for (FriendVo entity : sortEntityList) {
            entity.setSectionIndex(entity.getItemSortKey().substring(0, 1));
            if (!sections.contains(entity.getSectionIndex())) {
                sections.add(entity.getSectionIndex());
            }
        }

        return sections.toArray(new String[sections.size()]);
    }

    /**
     * 构造sortKey
     */
    private void assignSortKeys(List<FriendVo> sortEntityList) {
        // A pinyin whose first character is an uppercase ASCII letter gives that letter as key,
        // e.g. "Zhang" gives "Z"; any other first character gets a "#" prefix, e.g. "3li" gives
        // "#3" and "li" gives "#l", so all such friends share section "#". A friend with empty
        // pinyin keeps whatever key it already had.
        for (FriendVo entity : sortEntityList) {
            // Calculate sort key
            String sortString = entity.getPinyin();
            if (!TextUtils.isEmpty(sortString)) {
                char initialChar = sortString.charAt(0);
                if ('A' <= initialChar && initialChar <= 'Z') {
                    entity.setItemSortKey("" + initialChar);
                } else {
                    entity.setItemSortKey("#" + initialChar);
                }
            }
        }
    }

    @OnClick({R.id.add_friends, com.belrebex.base.R.id.img_search})
    @Override
    public void onClick(View v) {
        // Search opens SearchActivity with the arguments 10 and an empty string, and add_friends
        // opens AddFriendsActivity with 2; the superclass onClick then runs for either case and
        // for any other id.
        switch (v.getId()) {
            case com.belrebex.base.R.id.img_search:
                Analytics.onEvent(AnalyticsEvents.searchClick);
                SearchActivity.startActivity(context, 10, "");
                break;
            case R.id.add_friends:
                Analytics.onEvent(AnalyticsEvents.addFriendsClick);
                AddFriendsActivity.start(this, 2);
                break;
        }
        super.onClick(v);
    }

    /**
     * 长按listview事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Casts the adapter item at the pressed position and opens the delete menu; returning true
        // consumes the long press so no item click follows.
        final FriendVo friendVo = (FriendVo) parent.getAdapter().getItem(
                position);
        if (friendVo != null) {
            showFriendMenu(friendVo);
        }
        return true;
    }

    /**
     * 显示联系人菜单
     *
     * @param friend
     */
    public void showFriendMenu(final FriendVo friend) {
        // The menu has a single entry; the handler compares the chosen text with the same resource
        // string and closes the list dialog whichever item was picked.
        String str[] = {getString(com.belrebex.base.R.string.my_friend_del)};
        listDialog = new ListDialog(this, str,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String item = (String) parent.getAdapter().getItem(
                                position);
                        if (item.equals(getString(com.belrebex.base.R.string.my_friend_del))) {
                            confirmDelete(friend.getUid(), friend.getName());
                        }
                        listDialog.dismiss();

                    }
                });

        listDialog.show();
    }


    /**
     * 删除好友
     *
     * @param uid
     */
    private void deleteFriend(final String uid) {
        // On success, the adapter drops the friend by uid and the list it returns is rekeyed,
        // sorted and indexed again by showFriends; a failure leaves the list as it was.
        friendsManager.deleteFriend(uid, new DataCallback2<Void>(this) {
            @Override
            public void onDataSuccess(Void vo) {
                onDeleteSuccess(vo);
            }

            @Override
            public void onException(int error, String message) {

            }

            public void onDeleteSuccess(Void v) {
                List<FriendVo> friendVoList = adapter.removeFriend(uid);
                showFriends(friendVoList);
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Any friend push reloads the whole list from friendsManager, with exceptions printed.
     */
    public void onEventMainThread(EventFriendPush event) {
        try {
            loadFriends();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onEventMainThread(EventConversationChange conversationChange) {
        // Only changes to conversation "6", the one refreshHeader reads, cause the header to be
        // redrawn.
        if (conversationChange.cid.equals("6")) {
            refreshHeader();
        }
    }

    /**
     * 删除用户的确认
     *
     * @param uid
     */
    private void confirmDelete(final String uid, final String name) {
        // Confirming deletes by uid and then closes the dialog; the friend's name is formatted
        // into the remove_content message, which is passed with an empty first argument.
        confirmDialog = new ConfirmDialog(this, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                deleteFriend(uid);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setConfirmText(getString(com.belrebex.base.R.string.mail_menu_del));
        confirmDialog.setCancelText(getString(com.belrebex.base.R.string.dialog_cancle));
        confirmDialog.setContent("", getString(com.belrebex.base.R.string.remove_content, name));
        confirmDialog.show();
    }
}
