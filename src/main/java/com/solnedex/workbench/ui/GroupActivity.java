/*
 * Shows and edits one group chat's details: a grid of members, a notification toggle, renaming,
 * history lookup and clearing, and leaving or dissolving the group. afterViews reads the intent
 * extras, wires the views, then runs initData, which loads the cached Group on a worker thread,
 * refreshes its members from the server and posts the rows to GroupDetailAdapter on the UI thread.
 * membersList and currentGroup are shared between those worker threads and the UI thread. Adapter
 * callbacks (onAdd, onRemove, onWeatherRemove, onItemClick) and the invite result then change
 * membersList in place. A "load_contact_success" broadcast, listened for only while resumed,
 * reruns initData, and a rename is reported back to the caller when the screen is left by back key
 * or toolbar arrow.
 */
package com.solnedex.workbench.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.manager.CMIMHelper;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.dialog.EditDialog;
import com.melmemex.tt.widget.recyclerView.itemanimators.RecyclerViewItemAnimator;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.adapter.GroupDetailAdapter;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.HandleContactData;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.HistoryMessageActivity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * 群资料页面
 */
@EActivity(R.layout.a_group_detail)
public class GroupActivity extends BaseAppCompatActivity
        implements GroupDetailAdapter.OnGroupItemListener, NetRequest.NetRequestCallBack {

    public static final int CHANGE_NEW_GROUP_OWNER = 0xc8;
    public static final int GROUP_MEMBER_UPPER_LIMIT = 499;
    /**
     * Result code that setResult() uses when the group name was changed, paired with the extra key
     * on the next line that carries the new name.
     */
    public static final int GROUP_NAME_MODIFY_RESULE_CODE = 553;
    public static final String GROUP_NAME_MODIFY_RESULT = "group_name_modify_result";
    /**
     * Request code for the contact picker; onActivityResult only handles results carrying this
     * code.
     */
    public static final int INVITE_CONTACTS_TO_GROUP_REQUEST_CODE = 100;

    @ViewById(R.id.title)
    TextView title;

    /**
     * Set only by modifyGroupNameSuccess and never cleared; setResult() reads it to decide whether
     * to return anything to the caller.
     */
    private boolean mGroupNameModified = false; //表示是否修改群名称

    @ViewById(R.id.groupName)
    AlwaysMarqueeTextView groupName;// 群名称

    @ViewById(R.id.group_member_list_rcv)
    RecyclerView groupMemberListRcv;//群成员列表

    @ViewById(R.id.ignore_message_toggleButton)
    ToggleButton ignore_message_toggleButton;//免打扰开关

    @ViewById(R.id.clear_history_message_tv)
    TextView clear_history_message_tv;//清空聊天记录

    @ViewById(R.id.query_history_message_tv)
    TextView query_history_message_tv;//查找历史聊天记录

    @ViewById(R.id.exit_button)
    Button exit_button;//退出该群or解散群组按钮

    @ViewById(R.id.toolBar)
    BaseToolbar toolBar;

    @Bean
    GroupDetailAdapter groupDetailAdapter;

    /**
     * Rows shown by the adapter; index 0 is treated as the group owner. It is refilled on a worker
     * thread in initData and edited on the UI thread in onRemove and onActivityResult.
     */
    private ArrayList<GroupMember> membersList = new ArrayList<>();

    /**
     * Row model for the member grid; type picks the kind of cell, and every row created in this
     * class uses TYPE_COMMON with a null avatar.
     */
    public class GroupMember {

        public final static int TYPE_COMMON = 0x01;
        public final static int TYPE_ADD = 0x02;
        public final static int TYPE_REMOVE = 0x03;
        public final static int TYPE_FULL = 0x04;  //当群成员超过某个DB定义值时，将群成员UI标记为FULL状态


        private String avatarUri;
        private String name;
        private String userName;
        private int type;

        public GroupMember() {

        }

        public GroupMember(String avatarUri, String name, String userName, int type) {
            this.avatarUri = avatarUri;
            this.name = name;
            this.userName = userName;
            this.type = type;
        }

        public void setAvatarUri(String uri) {
            avatarUri = uri;
        }

        public String getAvatarUri() {
            return avatarUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return userName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        /**
         * Equality checks type first, then avatarUri, name and userName in that order, so two rows
         * are equal only when all four fields match.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupMember that = (GroupMember) o;

            if (type != that.type) return false;
            if (!avatarUri.equals(that.avatarUri)) return false;
            if (!name.equals(that.name)) return false;
            return userName.equals(that.userName);

        }

        /**
         * Standard 31-multiplier hash over the same four fields equals compares, with null strings
         * contributing 0, so equal rows hash alike.
         */
        @Override
        public int hashCode() {
            int result = avatarUri != null ? avatarUri.hashCode() : 0;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (userName != null ? userName.hashCode() : 0);
            result = 31 * result + type;
            return result;
        }
    }

    /**
     * Group address from the intent; used as the key into the application's group map and for
     * every server call on the group.
     */
    private String address;
    /**
     * Chat type from the intent; initData loads the group only when it is 1 and defaults to 0 when
     * the extra is absent.
     */
    private int chatType;
    private int convId;

    /**
     * Becomes true when the first member's id equals the TokenResponseEntity user name; it picks
     * footerCount and nothing in this class sets it back to false.
     */
    private boolean isOwnGroup = false;
    /**
     * Number of extra cells the adapter draws after the members: 2 for the owner, 1 for anyone
     * else.
     */
    private int footerCount = 0;

    /**
     * Set only by initData's worker thread and only for chat type 1; while it is null the member
     * list stays empty and renaming does nothing.
     */
    private Group currentGroup;

    /**
     * Reruns initData when the contact-load broadcast arrives; onResponse sends that broadcast on
     * code 10000.
     */
    private BroadcastReceiver receiverService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("load_contact_success".equals(action)) {
                //重新加载群数据
                initData();
            }
        }
    };

    /**
     * Order matters: initData reads address and chatType set by initExtra and posts to views that
     * initViews has configured.
     */
    @AfterViews
    public void afterViews() {
        initExtra();//初始化额外参数
        initViews();//初始化View
        initData();//初始化数据
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so a reload broadcast is only received
        // while this screen is in the foreground.
        IntentFilter filter = new IntentFilter("load_contact_success");
        registerReceiver(receiverService, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiverService);
    }

    @Click({R.id.update_group_name_tv, R.id.exit_button, R.id.query_history_message_tv, R.id.clear_history_message_tv})
    public void clickEvents(View v) {
        switch (v.getId()) {
            case R.id.update_group_name_tv://修改群名称
                updateGroupOrNickName(true);
                break;
            case R.id.exit_button://解散群组、退出群组
                // The dissolve prompt is chosen when the first row's user name matches the
                // TokenResponseEntity user name; an empty list falls through to the plain quit
                // prompt.
                if (membersList != null && membersList.size() > 0 && membersList.get(0).getUserName().equals(TokenResponseEntity.getUserName()))
                    DialogUtils.confirmDialog(GroupActivity.this, "温馨提示", "是否退出并解散群组", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quitGroup(true);
                        }
                    }, null);
                else
                    DialogUtils.confirmDialog(GroupActivity.this, "温馨提示", "退出群组？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            quitGroup(false);
                        }
                    }, null);
                break;
            case R.id.query_history_message_tv://查询历史聊天记录
                if (isGroupQuit()) return;//若是被踢出群组、或是群组已被解散，就不可查询历史聊天记录

                // Forwards the same three extras this activity was started with, under the same
                // keys, so the history screen addresses the same conversation.
                Intent toHistoryMsgIntent = new Intent(this, HistoryMessageActivity.class);
                toHistoryMsgIntent.putExtra("conversation_id", convId);
                toHistoryMsgIntent.putExtra("address", address);
                toHistoryMsgIntent.putExtra("chat_type", chatType);
                startActivity(toHistoryMsgIntent);
                break;
            case R.id.clear_history_message_tv://清空历史聊天记录
                DialogUtils.confirmDialog(this, "温馨提示", getResources().getString(R.string.dialog_clear_message_prompt_content), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageHandle.getInstance().deleteAllMessagesInConversation(convId, true);
                        ToastUtils.showCenter(GroupActivity.this, R.string.clear_chat_records_done);
                    }
                }, null);
                break;
        }

    }

    /*
     * 初始化额外参数
     * */
    public void initExtra() {
        // Missing extras leave address null, convId -1 and chatType 0; with chatType 0 the group
        // is never loaded.
        address = getIntent().getStringExtra("address");
        convId = getIntent().getIntExtra("conversation_id", -1);
        chatType = getIntent().getIntExtra("chat_type", 0);
    }

    /*
     * 初始化View
     * */
    public void initViews() {
        toolBar.setNavigationIcon(R.drawable.icon_white_back);
        toolBar.setTitle("");
        setSupportActionBar(toolBar);
        // Sets the rename result before finish() so the caller receives it, the same step
        // onKeyDown takes for the hardware back key.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult();
                finish();
            }
        });

        groupDetailAdapter.setOnGroupItemListener(this);
        groupMemberListRcv.setAdapter(groupDetailAdapter);

        // Item animator with a 500 ms remove duration.
        groupMemberListRcv.setItemAnimator(new RecyclerViewItemAnimator());
        groupMemberListRcv.getItemAnimator().setRemoveDuration(500);

        // Four-column grid whose vertical scrolling is off: canScrollVertically returns false
        // while isScrollEnabled is false, which is its initial value.
        groupMemberListRcv.setLayoutManager(new GridLayoutManager(this, 4) {
            private boolean isScrollEnabled = false;

            public void setScrollEnabled(boolean flag) {
                this.isScrollEnabled = flag;
            }

            @Override
            public boolean canScrollVertically() {
                return isScrollEnabled && super.canScrollVertically();
            }
        });

        // Lifting a finger anywhere on the grid while the adapter is in kick mode leaves kick mode
        // and redraws; returning false lets the touch still reach the cells.
        groupMemberListRcv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && groupDetailAdapter.isKick()) {
                    groupDetailAdapter.setKick(false);
                    groupDetailAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });

        // Saves the toggle to the local database as 1 when checked and 0 when not; it also fires
        // for programmatic setChecked calls, including the one initData posts and the revert in
        // the click handler.
        ignore_message_toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (currentGroup != null) {
                    currentGroup.setWeatherOrNotAcceptNotification(isChecked ? 1 : 0);
                    HandleContactData.getInstance(GroupActivity.this).insertOrUpdateGroupToLocalDb(currentGroup);//更新免打扰设置
                }
            }
        });

        // CompoundButton flips its checked state before click listeners run, so isMute is the
        // negation of the new state. Example: unchecked, user taps, now checked, isMute false,
        // server told mute false; on failure setChecked(false) restores the old state and the
        // change listener stores 0.
        ignore_message_toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isMute = !ignore_message_toggleButton.isChecked();
                try {
                    CMIMHelper.getCmGroupManager().muteNotifications(currentGroup.getGroupId(), isMute);
                    ignore_message_toggleButton.setChecked(!isMute);
                } catch (Exception e) {
                    e.printStackTrace();
                    ignore_message_toggleButton.setChecked(isMute);
                    Toast.makeText(GroupActivity.this, "设置失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * 初始化数据
     * */
    public void initData() {

        // Runs off the UI thread because getGroupByAddress makes a server request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (chatType == 1) {//群聊
                    currentGroup = getGroupByAddress(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentGroup != null)
                                ignore_message_toggleButton.setChecked(currentGroup.getWeatherOrNotAcceptNotification() == 1);//设置免打扰开关状态
                        }
                    });
                }
                // The list is rebuilt from scratch, so rows added or removed locally since the
                // last load are replaced by the group's current member list.
                membersList.clear();
                if (currentGroup != null) {
                    if (currentGroup.getMembers() != null)
                        for (int i = 0; i < currentGroup.getMembers().size(); i++) {
                            if (i == 0 && currentGroup.getMembers().get(i).getMemberId().equals(TokenResponseEntity.getUserName())) {//群主在members列表第0位
                                isOwnGroup = true;
                            }
                            // Rows are built from the member nick and id, with no avatar and type
                            // TYPE_COMMON.
                            membersList.add(new GroupMember(null, currentGroup.getMembers().get(i).getMemberNick(), currentGroup.getMembers().get(i).getMemberId(), GroupMember.TYPE_COMMON));
                        }
                }

                if (isOwnGroup) {
                    footerCount = 2;//footer的个数 //群主: + -  2个
                } else {
                    footerCount = 1;//footer的个数   //群成员: + 1个
                }
                // Views and the adapter are only touched on the UI thread, after the list has been
                // rebuilt.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentGroup != null)
                            groupName.setText(currentGroup.getGroupName() + "(" + membersList.size() + "人)");
                        groupDetailAdapter.setFooterCount(footerCount);
                        groupDetailAdapter.setItems(membersList);
                        groupDetailAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();

    }

    /**
     * Returns the cached Group for this address, or null if the map has none. Its members are
     * replaced with the server's list only when the fetch succeeds with at least one member; on
     * any of the three caught Smack exceptions or an empty list the cached members stay.
     */
    private Group getGroupByAddress(String address) {
        Group group = TApplication.getInstance().getGroupMap().get(address);
        ArrayList<CMMember> members = null;
        try {
            members = (ArrayList<CMMember>) CMIMHelper.getCmGroupManager().getGroupInfoFromServer(address).getMembers();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        if (null != group && null != members && members.size() > 0) {
            group.setMembers(members);
        }
        return group;
    }

    /**
     * Uses the cached group's state: a quit group shows a toast, "no longer a member" for KICKED
     * and "dissolved" for any other quit state, and returns true. A group missing from the map
     * counts as not quit.
     */
    private boolean isGroupQuit() {
        Group currGroup = TApplication.getInstance().getGroupMap().get(address);
        if (null != currGroup && currGroup.isQuited()) {
            ToastUtils.showCenter(GroupActivity.this, currGroup.getGroupState().name().equals("KICKED") ? "你已不是该群成员" : "该群已被解散");
            return true;
        }
        return false;
    }

    @Override
    public void onItemClick(Contact contact) {
        // A null contact means the adapter found no address-book entry for that member.
        if (contact == null) {
            ToastUtils.showCenter(this, "通讯录暂无此人信息");
        } else {
            Intent intent = new Intent(this, ContactDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("CONTACT", contact);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void onAdd() {
        if (isGroupQuit()) return;//若是被踢出群组、或是群组已被解散，就不可以再继续邀请人员至群
        inviteContactsToGroup();//邀请员工至群组
    }

    @Override
    public void onRemove(int position) {
        // Negative positions are ignored; the adapter is relied on for the upper bound.
        if (position < 0) return;

        final String memberId = membersList.get(position).getUserName();
        final String memberNick = membersList.get(position).getName();
        // The row object is kept so the UI-thread removal below matches by reference rather than
        // by position; if initData has rebuilt the list with new objects meanwhile, no row matches
        // and nothing is removed.
        final GroupMember removed = membersList.get(position);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Server kick runs first; on any exception a failure toast is posted and the
                    // local list stays unchanged.
                    CMIMHelper.getCmGroupManager().kickMemberFromGroup(address, memberId);
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showCenter(GroupActivity.this, "移除失败");
                        }
                    });
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < membersList.size(); i++) {
                            if (membersList.get(i) == removed) {
                                membersList.remove(i);
                                break;
                            }
                        }
                        groupDetailAdapter.setItems(membersList);
                        groupDetailAdapter.notifyDataSetChanged();

                        // The kick is recorded locally only after the server call succeeded and
                        // the row is gone.
                        MessageHandle.getInstance().doKickMember(address, new CMMember(memberId, memberNick));//群组踢人(退群)
                        // This label omits the "人" suffix that initData adds, e.g. "name(2)".
                        groupName.setText(currentGroup.getGroupName() + "(" + membersList.size() + ")");
                        ToastUtils.showCenter(GroupActivity.this, "移除成功");
                    }
                });
            }
        }).start();
    }

    @Override
    public void onWeatherRemove() {
        // Flips the adapter's kick mode; the grid's touch listener turns it off again on the next
        // finger lift.
        groupDetailAdapter.setKick(!groupDetailAdapter.isKick());
    }

    /**
     * 邀请通讯录成员至多用户聊天（即群聊）
     */
    private void inviteContactsToGroup() {
        Intent intent = new Intent(this, SelectFirmContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("IS_ADD_APPROVAL", true);
        // Remaining slots are 500 minus current rows, floored at 0: 497 members allow 3 picks, 520
        // allow 0.
        if (500 - membersList.size() < 0) {
            bundle.putInt("count", 0);
        } else {
            bundle.putInt("count", 500 - membersList.size());
        }
        bundle.putInt("choose_contact_type", 1);
        bundle.putInt("navigate_destination", 2);
        // Existing member names go to the picker so it knows who is already chosen.
        bundle.putStringArrayList("already_chosen_user_name_list", getUserNames());
        intent.putExtras(bundle);
        startActivityForResult(intent, INVITE_CONTACTS_TO_GROUP_REQUEST_CODE);
    }

    /**
     * 获取已添加成员的username
     *
     * @return
     */
    private ArrayList<String> getUserNames() {
        // Only TYPE_COMMON rows contribute, so any add, remove or full cells in the list are
        // skipped.
        ArrayList<String> userNames = new ArrayList<>();
        for (GroupMember member : membersList) {
            if (member.getType() == GroupMember.TYPE_COMMON) {
                userNames.add(member.getUserName());
            }
        }
        return userNames;
    }

    /**
     * 修改群组名称或群组成员显示群聊中 群昵称
     *
     * @param isGroupOrNickName 标记修改的是群组名称还是群组成员昵称
     */
    private void updateGroupOrNickName(final boolean isGroupOrNickName) {
        // Does nothing until initData has loaded the group.
        if (currentGroup == null) {
            return;
        }
        final String groupNameD = currentGroup.getGroupName();

        // The dialog is prefilled with the current group name for both the name and the nickname
        // mode.
        DialogUtils.editDialog(this,
                isGroupOrNickName ? getString(R.string.dialog_groupname_modify) : getString(R.string.dialog_nickname_modify),
                isGroupOrNickName ? groupNameD : groupNameD.toString(),
                new EditDialog.OnConfirmListener() {
                    @Override
                    public void confirm(String content) {
                        // Empty input and input equal to the current group name are rejected
                        // before any server call.
                        if (TextUtils.isEmpty(content)) {
                            ToastUtils.showCenter(GroupActivity.this, "输入内容不能为空");
                        } else if (content.equals(groupNameD) || content.equals(groupNameD)) {
                            ToastUtils.showCenter(GroupActivity.this, "没修改哦，换个试试~");
                        } else {
                            if (isGroupOrNickName) {//更换群名称
                                try {
                                    // Limit is 15 String chars; e.g. a 16-char name gets a toast
                                    // and no server request. Any exception from the rename lands
                                    // in the failure toast.
                                    if (content.length() <= 15) {
                                        CMIMHelper.getCmGroupManager().changeGroupName(currentGroup.getGroupId(), content);
                                        modifyGroupNameSuccess(content);
                                    } else {
                                        ToastUtils.showCenter(GroupActivity.this, "群名称不得大于15个字");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showCenter(GroupActivity.this, "更改群名称失败");
                                }
                            } else {//更换群昵称
                                try {
                                    CMIMHelper.getCmGroupManager().changeNickname(currentGroup.getGroupId(), content);
                                    // After the server accepts the nickname, the text with emoji
                                    // spans applied is passed on and the grid is redrawn.
                                    modifyGroupNickNameSuccess(EmojiManager.addSmileySpans(content).toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showCenter(GroupActivity.this, "更改群昵称失败");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Updates the label, the cached Group and the local store, sets the flag read by setResult(),
     * then inserts a notice message built from the group_name_modify format string.
     */
    private void modifyGroupNameSuccess(String newGroupName) {
        groupName.setText(EmojiManager.addSmileySpans(newGroupName) + "(" + membersList.size() + ")");
        if (currentGroup != null) {
            currentGroup.setGroupName(newGroupName);
        }
        MsgUtil.updateLocalGroupName(currentGroup);

        mGroupNameModified = true;// 改群名后,finish页面后需要告诉mainActivity修改群名成功

        ToastUtils.showCenter(this, "更改群名成功");
        String message = String.format(getString(R.string.group_name_modify), newGroupName);
        MessageHandle.getInstance().doInsertNotifyMessage(currentGroup, message);
    }

    private void modifyGroupNickNameSuccess(String newNickName) {
        groupDetailAdapter.notifyDataSetChanged();
        ToastUtils.showCenter(this, "更改群昵称成功");
    }

    /**
     * 退群或解散群
     *
     * @param isGroupDestroyOrQuit 标记 是解散群组还是退出群组
     */
    private void quitGroup(final boolean isGroupDestroyOrQuit) {
        // Runs on a worker thread: dissolve or leave on the server, then the local exit, then
        // return to MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
        // MainActivity. An exception at any step, even after the server call succeeded, lands in
        // the failure toast and this screen stays open.
        new Thread() {
            @Override
            public void run() {
                try {
                    if (isGroupDestroyOrQuit) {
                        CMIMHelper.getCmGroupManager().destroyGroup(currentGroup.getGroupId());
                    } else {
                        CMIMHelper.getCmGroupManager().exitGroup(currentGroup.getGroupId());
                    }
                    MessageHandle.getInstance().doExitGroup(address, convId);

                    Intent intent = new Intent(GroupActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGroupDestroyOrQuit) {
                                ToastUtils.showCenter(GroupActivity.this, "解散群成功");
                            } else {
                                ToastUtils.showCenter(GroupActivity.this, "退群成功");
                            }
                        }
                    });
                    // Called from the worker thread once the server call and the local exit have
                    // both succeeded.
                    GroupActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGroupDestroyOrQuit) {
                                ToastUtils.showCenter(GroupActivity.this, "解散群失败");
                            } else {
                                ToastUtils.showCenter(GroupActivity.this, "退群失败");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 用来监听back键 通知MainActivity修改群名成功
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // setResult must run before super.onKeyDown, because super handles back by finishing the
        // activity, and a result set after that is not delivered. The toolbar back arrow does not
        // pass through here and sets the result itself before finish().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only acts after a rename; the new name comes from currentGroup, which a rename requires to
     * be non-null.
     */
    private void setResult() {
        if (mGroupNameModified) {
            Intent intent = new Intent();
            intent.putExtra(GROUP_NAME_MODIFY_RESULT, currentGroup.getGroupName());
            setResult(GROUP_NAME_MODIFY_RESULE_CODE, intent);
        }
    }


    /**
     * Handles only a RESULT_OK reply to the invite request; other results and request codes are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == INVITE_CONTACTS_TO_GROUP_REQUEST_CODE) {
                try {

                    // Each entry is "userName,nick"; e.g. "li,Li Lei" gives name "li" and nick "Li
                    // Lei". An entry with no comma throws and ends in the "invite failed" toast,
                    // and only the text before a second comma is kept as the nick.
                    ArrayList<String> addedMembers = data.getStringArrayListExtra("multi_result_users_names");
                    ArrayList<String> memberNames = new ArrayList<>();
                    HashMap<String, String> memberNicks = new HashMap<>();
                    for (String memberEntry : addedMembers) {
                        String memberName = memberEntry.split("\\,")[0];
                        String memberNick = memberEntry.split("\\,")[1];
                        memberNames.add(memberName);
                        memberNicks.put(memberName, memberNick);
                    }
                    // Drops people already in the group so only new names are sent to the server.
                    for (GroupMember exist : membersList) {
                        if (memberNames.contains(exist.userName)) {
                            memberNames.remove(exist.userName);
                            memberNicks.remove(exist.userName);
                        }
                    }
                    List<CMMember> members = new ArrayList<>();
                    for (String member : memberNames) {
                        members.add(new CMMember(member, memberNicks.get(member)));
                    }
                    // The server's returned list goes into the cached Group and the notice
                    // message, while the local rows below are built from the requested names.
                    List<CMMember> memberList = CMIMHelper.getCmGroupManager().inviteMembersToGroup(currentGroup.getGroupId(), members);
                    currentGroup.addMembers(memberList);
                    for (String member : memberNames) {
                        // Each new member is appended after the existing members, so the owner
                        // stays at index 0.
                        membersList.add(new GroupMember(null, memberNicks.get(member), member, GroupMember.TYPE_COMMON));
                    }
                    groupDetailAdapter.setItems(membersList);
                    groupDetailAdapter.notifyDataSetChanged();
                    // Same label format as onRemove, without the "人" suffix.
                    groupName.setText(currentGroup.getGroupName() + "(" + membersList.size() + ")");
                    ToastUtils.showCenter(this, "邀请成功");

                    MessageHandle.getInstance().doinviteMembersToGroup(currentGroup, memberList);
                } catch (Exception e) {
                    ToastUtils.showCenter(this, "邀请失败");
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    public void onResponse(int reqCode, int resCode, String message) {
        // Only code 10000 triggers a reload, sent as the broadcast the receiver listens for;
        // reqCode and message are not used.
        switch (resCode) {
            case 10000:

                sendBroadcast(new Intent("load_contact_success"));//该广播会重新加载群成员

                break;
            default:
                break;
        }
    }
}
