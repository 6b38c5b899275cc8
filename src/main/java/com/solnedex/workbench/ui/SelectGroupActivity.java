/*
 * Lets the user pick groups from the app's group map and forwards an announcement, passed in as a
 * JSON intent extra, to each chosen group as a rich-text message. groupList holds the non-quit
 * groups sorted by name, search holds the name-filtered subset, and both adapters share the one
 * selected list, so a tap in either view shows in the other once notifyChange refreshes both.
 * Typing in the search box switches which RecyclerView is visible. Every later step reads
 * rv_search's visibility to tell which list is on screen. Confirm sends one message per selected
 * group and then closes the screen.
 */
package com.solnedex.workbench.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.adapter.RecyclerItemClickListener;
import com.solnedex.workbench.ui.adapter.SelectGroupAdapter;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class SelectGroupActivity extends Activity{

    private Button btn_confirm, btn_select_all;
    private ImageView iv_back;
    private List<Group> groupList = new ArrayList<>();
    /**
     * The same list object is handed to both adapters. Taps toggle entries by matching group id,
     * while select-all tests membership with contains and remove.
     */
    private List<Group> selected = new ArrayList<>();
    /**
     * Rebuilt on each non-empty search text. When the text is cleared it keeps its old contents
     * but is hidden.
     */
    private List<Group> search = new ArrayList<>();
    private RecyclerView rv_member, rv_search;
    private SelectGroupAdapter groupAdapter;
    private SelectGroupAdapter groupSearchAdapter;
    private EditText et_search;
    private boolean AllSelected;
    /**
     * Set on every select-all tap from whether the list on screen is already fully selected; it
     * decides whether that tap adds or removes.
     */
    private boolean isAllSelected;
    private ImageView img_cancel_search;

    /**
     * JSON text that shareAnnouncement parses into an AnnouncementEntity.
     */
    private String extraContent;
    public static final String EXTRA_CONTENT = "content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group);
        initView();
        initAdapter();
        initData();
        initListener();
    }

    private void initView() {
        btn_confirm = (Button) findViewById(R.id.btn_select_confirm);
        btn_select_all = (Button) findViewById(R.id.btn_select_all);
        iv_back = (ImageView) findViewById(R.id.iv_go_back);
        rv_member = (RecyclerView) findViewById(R.id.rv_group);
        rv_search = (RecyclerView) findViewById(R.id.rv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        img_cancel_search = (ImageView) findViewById(R.id.img_cancel_search);
    }

    public void initData() {
        extraContent = getIntent().getStringExtra(EXTRA_CONTENT);
        loadGroups();
    }

    private void initAdapter() {
        groupAdapter = new SelectGroupAdapter(this, groupList, selected);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_member.setLayoutManager(layoutManager);
        rv_member.setAdapter(groupAdapter);
        // Passing the same selected list here keeps selection marks consistent between the full
        // and the filtered view.
        groupSearchAdapter = new SelectGroupAdapter(this, search, selected);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_search.setLayoutManager(manager);
        rv_search.setAdapter(groupSearchAdapter);
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.size() == 0) {
                    Toast.makeText(SelectGroupActivity.this, "您还没有选择任何群组", Toast.LENGTH_SHORT).show();
                } else {
                    send();
                }
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The filter is a case-sensitive substring match: "abc" matches "xabcx" but not
                // "ABC". Groups with a null name never match.
                String searchText = s.toString();
                if (!searchText.isEmpty()) {
                    rv_member.setVisibility(View.GONE);
                    rv_search.setVisibility(View.VISIBLE);
                    img_cancel_search.setVisibility(View.VISIBLE);
                    search.clear();
                    for (Group group : groupList) {
                        if (group.getGroupName() != null && group.getGroupName().contains(searchText)) {
                            search.add(group);
                        }
                    }
                } else {
                    rv_search.setVisibility(View.GONE);
                    rv_member.setVisibility(View.VISIBLE);
                    img_cancel_search.setVisibility(View.GONE);
                }
                notifyChange();
            }
        });
        rv_member.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes groupList directly, so this relies on the adapter showing
                // groups in the list's own order.
                changSelectedId(groupList.get(position));
                notifyChange();
            }
        }));
        rv_search.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changSelectedId(search.get(position));
                notifyChange();
            }
        }));
        img_cancel_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also fires afterTextChanged's empty branch, which refreshes
                // the adapters and the button labels.
                et_search.setText("");
                rv_search.setVisibility(View.GONE);
                rv_member.setVisibility(View.VISIBLE);
                img_cancel_search.setVisibility(View.GONE);
            }
        });
        btn_select_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decides from the list on screen: with 3 groups and 2 of them selected,
                // containsAll is false, so the flag is true and the tap selects all. A second tap
                // finds all 3 contained and clears them.
                isAllSelected = !selected.containsAll(rv_search.getVisibility() == View.VISIBLE ? search : groupList);
                if (isAllSelected) {
                    if (rv_search.getVisibility() == View.VISIBLE) {
                        // In search mode only the filtered groups are added or removed, so
                        // selections outside the filter survive.
                        for (Group group : search) {
                            if (!selected.contains(group)) {
                                selected.add(group);
                            }
                        }
                    } else {
                        // Replacing the whole list instead of appending avoids duplicate entries.
                        selected.clear();
                        selected.addAll(groupList);
                    }
                } else {
                    if (rv_search.getVisibility() == View.VISIBLE) {
                        for (Group group : search) {
                            if (selected.contains(group)) {
                                selected.remove(group);
                            }
                        }
                    } else {
                        selected.clear();
                    }
                }
                notifyChange();
            }
        });
    }

    // Toggles the group in the selection, matching by group id
    private void changSelectedId(Group tempGroup) {
        // Example: tapping a group whose id is already in selected removes it and leaves the flag
        // true, so nothing is re-added. An unmatched id falls through and is appended.
        boolean selectedFlag = false;
        if (selected.size() > 0) {
            for (Group group : selected) {
                if (tempGroup.getGroupId().equals(group.getGroupId())) {
                    selectedFlag = true;
                    // The break right after the removal ends the for-each before its iterator
                    // advances again, which would otherwise throw ConcurrentModificationException.
                    selected.remove(group);
                    break;
                }
            }
        }

        if (!selectedFlag) {
            selected.add(tempGroup);
        }
        submitCountChange();
    }

    private void notifyChange() {
        groupSearchAdapter.notifyDataSetChanged();
        groupAdapter.notifyDataSetChanged();
        submitCountChange();
        allCheckChange();
    }

    private void submitCountChange() {
        // With 0 selected the plain confirm label is shown; with 3 selected it reads with "(3)"
        // appended.
        int count = selected.size();
        if (count == 0) {
            btn_confirm.setText("确 定");
        } else {
            btn_confirm.setText("确定(" + count + ")");
        }
    }

    private void allCheckChange() {
        List<Group> changeIds;
        // Picks the list that is on screen, the same choice the select-all handler makes.
        if (rv_search.getVisibility() == View.VISIBLE) {
            changeIds = search;
        } else {
            changeIds = groupList;
        }
        if (changeIds == null) {
            btn_select_all.setText("清空选择");
        } else if (selected.containsAll(changeIds)) {
            btn_select_all.setText("清空选择");
            if (changeIds == groupList) {
                AllSelected = true;
            }
        } else {
            btn_select_all.setText("全部选择");
            if (changeIds == groupList) {
                AllSelected = false;
            }
        }
    }

    private void loadGroups() {
        // Groups come from the application-wide map; with no map or an empty map, groupList stays
        // empty and the screen shows nothing.
        Map<String, Group> groups = TApplication.getInstance().getGroupMap();
        if (groups == null || groups.size() == 0) {
            return;
        }
        for (Group group : groups.values()) {
            // Quit groups are left out, so they can never be selected or sent to.
            if (!group.isQuited()) {
                groupList.add(group);
            }
        }
        Collections.sort(groupList, new Comparator<Group>() {
            @Override
            public int compare(Group lhs, Group rhs) {
                // Null names sort before all others; two null names count as equal.
                if (lhs.getGroupName() == null || rhs.getGroupName() == null) {
                    // Example: a null lhs against a named rhs gives 0 - 1 = -1, so lhs sorts
                    // first; two nulls give 0 - 0 = 0.
                    return (lhs.getGroupName() == null ? 0 : 1) - (rhs.getGroupName() == null ? 0 : 1);
                }
                return lhs.getGroupName().compareTo(rhs.getGroupName());
            }
        });
        // groupList is already the adapter's list; this hands it over again after filling and
        // sorting.
        groupAdapter.updateData(groupList);
    }

    public void send() {
        shareAnnouncement();
    }

    public void shareAnnouncement() {
        // With no selection, a dialog is shown whose confirm action finishes the activity and
        // whose other action is null.
        if (selected == null || selected.size() == 0) {
        		DialogUtils.confirmDialog(
                                this,
                                "温馨提示",
                                "还没选择联系人哦", "取消转发", "返回选择",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                },
                                null);
        } else {
            // Parsed once and reused for every group, so all recipients get identical title,
            // detail and links.
            AnnouncementEntity announcementEntity = JSON.parseObject(extraContent, AnnouncementEntity.class);
            CMMessage message = null;
            for (Group group : selected) {
                // Both the link and the picture path are stored relative and get the JMeetingUrl
                // property prefixed here.
                message = new CMMessage(1, group.getGroupId(), new RichTextMessageBody(announcementEntity.getTitle(), PropertiesUtil.getProperties("JMeetingUrl") + announcementEntity.getUrl(), announcementEntity.getDetail(), PropertiesUtil.getProperties("JMeetingUrl") + announcementEntity.getPicurl()));
                message.setExtra(announcementEntity.toString());
                // The message id is taken from the conversation id for this group rather than
                // generated per message.
                int id = MsgUtil.getConversationId(1, group.getGroupId(),1);
                message.setId(id);
                message.setTime(System.currentTimeMillis());
                sendMessage(message,group.getGroupId(),announcementEntity.toString());
            }
         }
    }
    
    private void sendMessage(final CMMessage message,final String toId,final String extra){
    	    // Both result callbacks stamp the message as sent by the current user, with the
    	    // original extra text, then store it locally under toId. Success sets status 2 and
    	    // error sets status 3.
    	    CMIMHelper.getCmMessageManager().sendMessage(message, new CMChatListener.CMCallBack() {
                @Override
                public void onSuccess(CMMessage message) {
                    ToastUtils.showCenter(SelectGroupActivity.this, "发送成功");
                    message.setFrom(TokenResponseEntity.getUserName());
	                message.setFromNick(CacheData.user.XM);
	                message.setSendOrRecv(0);
	                message.setStatus(2);
	                message.setTime(System.currentTimeMillis());
	                message.setExtra(extra);
                    MessageHandle.getInstance().updateLocalDataBase(message,toId,true);
                }
                @Override
                public void onError(CMMessage message, String errorString) {
                    ToastUtils.showCenter(SelectGroupActivity.this, "发送失败");
                    message.setFrom(TokenResponseEntity.getUserName());
	                message.setFromNick(CacheData.user.XM);
	                message.setSendOrRecv(0);
	                message.setStatus(3);
	                message.setTime(System.currentTimeMillis());
	                message.setExtra(extra);
	                
                    MessageHandle.getInstance().updateLocalDataBase(message,toId,true);

                }

                @Override
                public void onProgress(CMMessage message, int progress) {
                    ToastUtils.showCenter(SelectGroupActivity.this, "发送中 " + progress);
                    // A progress of -1 hands the message to MessageHandle's sending path; any
                    // other value is just recorded on the message.
                    if (progress == -1) {
                        MessageHandle.getInstance().doSendingMessage(message);
                    } else {
                        message.setProgress(progress);
                    }
                }
            });
    	    // finish runs right after handing the message to the manager, without waiting for any
    	    // callback.
    	    finish();
    }

}
