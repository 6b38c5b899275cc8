/*
 * Runs the settings screen for one conversation, which is either a one-to-one chat (chat_type 0)
 * or a group (chat_type 1), using the address, conversation id and chat type from the launching
 * Intent. onCreate resolves the user or the cached group, binds the views, registers the listeners
 * and draws the member grid from local data. For a group it then refetches the members from the
 * server on a worker thread and redraws on the UI thread. The grid is backed by membersList, which
 * holds the member tiles first, then an add or full tile, then a remove tile when the current user
 * is the first member; kick mode strips and restores these trailing tiles. Contact changes from
 * RecipientCache trigger the same reload until onDestroy unregisters, and a successful rename is
 * passed back to the caller through setResult when the screen is left.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.SdkUtils;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.RegexTools;
import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.dialog.EditDialog;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.MainActivity;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.GroupMemberAdapter;
import com.solnedex.workbench.ui.littlec.HandleContactData;
import com.solnedex.workbench.ui.littlec.InviteMessgeDao;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.PhoneDAOUtils;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.littlec.view.WrapGridView;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

/**
 * Acts as the RecipientCache listener so contact edits refresh the grid, and as the click handler
 * for the group name and nickname rows, which registerListener wires to this.
 */
public class GroupOrSingleDetailActivity extends Activity implements RecipientCache.ContactChangeListener, View.OnClickListener {

    /**
     * Request code matched in onActivityResult to transfer the group to the chosen user and move
     * that user's tile to the front.
     */
    public static final int CHANGE_NEW_GROUP_OWNER = 200;
    public static final int INVITE_CONTACTS_TO_GROUP_REQUEST_CODE = 100;
    /**
     * Every check adds one to this, so the effective cap is 500 members: 499 members still get an
     * add tile, 500 get a full tile, and inviting from 480 members allows 20 more picks.
     */
    public static final int GROUP_MEMBER_UPPER_LIMIT = 499;

    // 返回结果码
    public static final int GROUP_NAME_MODIFY_RESULE_CODE = 553;
    /**
     * Intent extra key holding the new group name, sent with result code 553 only when a rename
     * succeeded.
     */
    public static final String GROUP_NAME_MODIFY_RESULT = "group_name_modify_result";

    private WrapGridView membersGridView;

    /**
     * Recomputed from membersList by getGroupMemberCount, which resets it to zero before counting
     * common tiles.
     */
    private int memberCount = 0;
    private GroupMemberAdapter memberAdapter;
    /**
     * Tiles backing the grid adapter: member tiles in the order of the group's member list, then
     * the special tiles at the end. Index 0 is compared with the current user to decide whether
     * the remove tile, the dissolve option and the owner-style exit button appear.
     */
    private List<GroupMember> membersList;
    /**
     * The current user's nickname in the group, taken from the member list; the edit dialog
     * compares new input against it to skip unchanged values.
     */
    private String currentGroupNickName;

    RelativeLayout group_members_count_layout;
    TextView group_members_count_tv;
    private RelativeLayout groupname_layout;
    private RelativeLayout nickname_layout;
    private TextView btn_groupname;
    private TextView btn_nickname;
    private TextView exit_button;
    private ToggleButton mToggleButton;
    private TextView clearMessageRecordsTextView;
    private TextView changeowner_button;
    private TextView tv_query_histroy_message;
    private Group currentGroup;
    private User currentUser;
    private int convId;
    /**
     * 0 for a one-to-one chat, 1 for a group; defaults to 0 when the extra is missing.
     */
    private int chatType;
    private String address;

    /**
     * Set only by a successful rename and read when the screen is left to decide whether a result
     * is returned.
     */
    private boolean mGroupNameModified = false;
    private AlwaysMarqueeTextView titleTextView;
    private Context context;

    /**
     * One-based position of the current user's tile, stored as the list size right after that tile
     * was added, so readers subtract one; a user who is third is stored as 3 and read at index 2.
     */
    private int myselfLocationIndex = 0;

    /**
     * One grid tile, either a real member (TYPE_COMMON) or an action tile for add, remove or a
     * full group. Action tiles are built with a null avatar and empty name and user name, so only
     * their type tells them apart.
     */
    public class GroupMember {

        public static final int TYPE_COMMON = 1;
        public static final int TYPE_ADD = 2;
        public static final int TYPE_REMOVE = 3;
        public static final int TYPE_FULL = 4;

        // head pic url
        private String avatarUri;
        private String name;
        private String userName;
        // 1: common group member; 2: add group member; 3: remove group member; 4: full member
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
            this.avatarUri = uri;
        }

        public String getAvatarUri() {
            return avatarUri;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return this.name;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserName() {
            return this.userName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return this.type;
        }

        /**
         * Value equality over all four fields, so a freshly built placeholder such as (null, "",
         * "", TYPE_ADD) matches one already in the list; the contains checks in the blank-touch
         * listener depend on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupMember that = (GroupMember) o;

            return type == that.type && TextUtils.equals(avatarUri, that.avatarUri) && TextUtils.equals(name, that.name)
                    && TextUtils.equals(userName, that.userName);

        }

        /**
         * Combines the same four fields as equals, with null strings hashing to 0, so equal tiles
         * hash equally.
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
     * Leaves kick mode when the blank part of the grid is touched, putting back the two trailing
     * tiles that doRemoveMemberFromGroup took off. It returns true only when kick mode was active,
     * so other touches fall through to the grid's own handling.
     */
    private WrapGridView.OnTouchBlankPositionListener mOnTouchBlankPositionListener = new
            WrapGridView.OnTouchBlankPositionListener() {
                @Override
                public boolean onTouchBlankPosition() {
                    boolean touchHandle = false;
                    if (memberAdapter.getKickFlag()) {
                        // Chooses add or full by current member count, the same 500 threshold
                        // initMembers uses; after kicking from 500 down to 499, the restored tile
                        // is add rather than full.
                        if (getGroupMemberCount() < GROUP_MEMBER_UPPER_LIMIT + 1) {
                            // The contains check stops a second add tile from being appended if
                            // one is already present.
                            if (!membersList.contains(new GroupMember(null, "", "", GroupMember.TYPE_ADD))) {
                                membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_ADD));
                            }
                        } else {
                            if (!membersList.contains(new GroupMember(null, "", "", GroupMember.TYPE_FULL))) {
                                membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_FULL));
                            }
                        }
                        // The remove tile goes after the add or full tile, matching the order
                        // initMembers builds; kick mode is entered only from the remove tile,
                        // which initMembers adds only when the current user is the first member.
                        if (!membersList.contains(new GroupMember(null, "", "", GroupMember.TYPE_REMOVE))) {
                            membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_REMOVE));
                        }
                        // Turning kick mode off before notifying lets the adapter redraw the tiles
                        // without kick icons in the same pass.
                        memberAdapter.setKickFlag(false);
                        memberAdapter.notifyDataSetChanged();
                        touchHandle = true;
                    }
                    return touchHandle;
                }
            };

    /**
     * Called by the adapter when a member's kick icon is tapped. The kick goes to the SDK
     * synchronously; on an exception it shows a failure toast, returns false and leaves the list
     * as it was. On success it drops the tile, hides the tapped icon view, redraws, records the
     * kick through MessageHandle and refreshes the count text.
     */
    private GroupMemberAdapter.OnTouchKickIcon mOnTouchKickIcon = new GroupMemberAdapter.OnTouchKickIcon() {
        @Override
        public boolean onClick(final int position, View v) {
            if (position < 0) {
                return false;
            }
            // Id and nick are read before the tile is removed, because the removal at this index
            // comes later and the values are still needed for the CMMember record.
            String memberId = membersList.get(position).getUserName();
            String memberNick = membersList.get(position).getName();
            try {
                CMIMHelper.getCmGroupManager().kickMemberFromGroup(address, memberId);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.toastShow(context, "移除失败");
                return false;
            }

            membersList.remove(position);
            v.setVisibility(View.GONE);
            memberAdapter.notifyDataSetChanged();
            MessageHandle.getInstance().doKickMember(address, new CMMember(memberId, memberNick));

            // The count shown comes from currentGroup's member count rather than from membersList.
            group_members_count_tv.setText(RegexTools.getNumberString(getTitleContent()));
            CommonUtils.toastShow(context, "移除成功");
            return true;
        }
    };

    /**
     * Reloads the peer on a worker thread, refetching the group from the server or resolving the
     * user, then rebuilds the grid on the UI thread because initMembers touches views. In the
     * group branch currentGroup is assigned on the worker thread itself.
     */
    @Override
    public void onContactChanged() {
        if (chatType == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentGroup = getGroupByAddress(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMembers();
                        }
                    });
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    currentUser = getUserByAddress(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initMembers();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Looks the user up in the application's in-memory map, then in the local database, and
     * finally builds a placeholder whose name and user name are both the address, so the result is
     * never null.
     */
    private User getUserByAddress(String username) {
        User mUser = TApplication.getInstance().getUserByUsername(username);
        if (mUser == null) {
            mUser = HandleContactData.getInstance(TApplication.getInstance()).getUserByUserNameFromLocalDb(username);
        }
        if (mUser == null) {
            mUser = new User();
            mUser.setName(username);
            mUser.setUserName(username);
        }
        return mUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_group_detail);

        // conversation_id defaults to -1 and chat_type to 0, so a caller that omits the type opens
        // the one-to-one layout.
        address = getIntent().getStringExtra("address");
        convId = getIntent().getIntExtra("conversation_id", -1);
        chatType = getIntent().getIntExtra("chat_type", 0);

        // The cached group may be null here; initView and initMembers check currentGroup before
        // reading it.
        if (chatType == 0) {
            currentUser = getUserByAddress(address);
        } else {
            currentGroup = TApplication.getInstance().getGroupMap().get(address);
        }

        // Views must be bound before listeners attach to them, and initMembers runs last because
        // its setChecked call fires the checked-change listener registered just before, which
        // writes the state back to the local database.
        initView();
        registerListener();
        initMembers();
        // The first draw uses cached data; the server refetch then replaces currentGroup on the UI
        // thread and redraws the grid.
        if (chatType != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Group group = getGroupByAddress(address);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            currentGroup = group;
                            initMembers();
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in registerListener so contact changes no longer reach this
        // activity after it is destroyed.
        RecipientCache.getInstance().removeContactChangeListener(this);
        super.onDestroy();
    }

    /**
     * Binds the views and sets visibility per chat type. For a one-to-one chat the change-owner
     * button is hidden and the exit button is hidden in each user-type branch, with the friend
     * branch also setting its delete-contact text and color. For a group the name and nickname
     * rows are shown and the name is rendered with emoji spans.
     */
    private void initView() {
        group_members_count_layout = (RelativeLayout) findViewById(R.id.group_members_count_layout);
        group_members_count_tv = (TextView) findViewById(R.id.group_members_count_tv);
        titleTextView = (AlwaysMarqueeTextView) findViewById(R.id.title);
        membersGridView = (WrapGridView) findViewById(R.id.gridview);
        membersGridView.setExpanded(true);
        membersGridView.setOnTouchBlankPositionListener(mOnTouchBlankPositionListener);

        groupname_layout = (RelativeLayout) findViewById(R.id.groupname_layout);
        nickname_layout = (RelativeLayout) findViewById(R.id.nickname_layout);
        btn_groupname = (TextView) findViewById(R.id.btn_groupname);
        btn_nickname = (TextView) findViewById(R.id.btn_nickname);
        clearMessageRecordsTextView = (TextView) findViewById(R.id.clear_message_records_textView);
        mToggleButton = (ToggleButton) findViewById(R.id.ignore_message_toggleButton);
        tv_query_histroy_message = (TextView) findViewById(R.id.tv_query_histroy_message);
        exit_button = (TextView) findViewById(R.id.exit_button);
        changeowner_button = (TextView) findViewById(R.id.changeowner_button);

        if (chatType == 0) {
            changeowner_button.setVisibility(View.GONE);
            if (currentUser.getUserType() == 4 || currentUser.getUserType() == 3) {
                exit_button.setVisibility(View.GONE);
            } else {
                if (currentUser.isWeatherOrNotUserFriend()) {
                    exit_button.setText(getString(R.string.del_contact));
                    exit_button.setTextColor(getResources().getColor(R.color.white));
                    exit_button.setVisibility(View.GONE);
                } else {
                    exit_button.setVisibility(View.GONE);
                }
            }
        } else if (chatType == 1) {
            groupname_layout.setVisibility(View.VISIBLE);
            nickname_layout.setVisibility(View.VISIBLE);
            if (currentGroup != null && currentGroup.getGroupName() != null) {
                btn_groupname.setText(EmojiManager.addSmileySpans(currentGroup.getGroupName()));
            }
        }
    }

    private void registerListener() {
        groupname_layout.setOnClickListener(this);
        nickname_layout.setOnClickListener(this);
        // Opens the history screen with the same three extras this screen received, unless the
        // group has been quit, in which case isGroupQuit shows its own toast.
        tv_query_histroy_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isGroupQuit()) {
                    Intent toHistoryMsgIntent = new Intent(GroupOrSingleDetailActivity.this, HistoryMessageActivity
                            .class);
                    toHistoryMsgIntent.putExtra("conversation_id", convId);
                    toHistoryMsgIntent.putExtra("address", address);
                    toHistoryMsgIntent.putExtra("chat_type", chatType);
                    startActivity(toHistoryMsgIntent);
                }
            }
        });
        RecipientCache.getInstance().addContactChangeListener(this);
        clearMessageRecordsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearMessages();
            }
        });
        // A ToggleButton flips its checked state before onClick runs, so valueDesired is the
        // inverse of the new state. Tapping from checked to unchecked sends mute true; on success
        // setChecked(!valueDesired) keeps the new state, and on failure setChecked(valueDesired)
        // puts it back to checked and shows a network toast.
        mToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valueDesired = false;
                if (!mToggleButton.isChecked()) {
                    valueDesired = true;
                }
                try {
                    if (chatType == 1) {
                        CMIMHelper.getCmGroupManager().muteNotifications(currentGroup.getGroupId(), valueDesired);
                    } else {
                        CMIMHelper.getCmContactManager().muteNotifications(currentUser.getUserName(), valueDesired);
                    }
                    // 成功后，状态改变
                    mToggleButton.setChecked(!valueDesired);
                } catch (Exception e) {
                    e.printStackTrace();
                    mToggleButton.setChecked(valueDesired);
                    Toast.makeText(GroupOrSingleDetailActivity.this, "设置失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Persists the toggle to the local database: a group stores 1 when checked and 0
        // otherwise, a user stores the boolean. It fires on user taps and also on the programmatic
        // setChecked calls in initMembers and the mute failure path.
        mToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chatType == 1) {
                    currentGroup.setWeatherOrNotAcceptNotification(!isChecked ? 0 : 1);
                    HandleContactData.getInstance(GroupOrSingleDetailActivity.this).insertOrUpdateGroupToLocalDb(currentGroup);
                } else if (chatType == 0 && currentUser != null) {
                    currentUser.setWeatherOrNotAcceptMessage(isChecked);
                    HandleContactData.getInstance(GroupOrSingleDetailActivity.this).insertOrUpdateUserToLocaldb(currentUser);
                }
            }
        });
        // Dispatches by tile type; the full tile has no case, so tapping it does nothing.
        membersGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMember member = membersList.get(position);
                switch (member.getType()) {
                    case GroupMember.TYPE_COMMON:
                        // Looks up the firm contact by the member's user name used as a phone
                        // number; if none is found it requests the contact and looks again. The
                        // detail screen opens only when a contact was found, and lookup errors are
                        // logged without a toast.
                        try {
                            Intent intent = new Intent();
                            intent.setClass(GroupOrSingleDetailActivity.this, ContactDetailActivity.class);
                            Contact contact = null;
                            try {
                                contact = BusinessManager.getFirmContactByPhoneNumber(member.getUserName());
                                if (contact == null) {
                                    BusinessManager.getContactRequest(member.getUserName(), null);
                                    contact = BusinessManager.getFirmContactByPhoneNumber(member.getUserName());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (contact != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("CONTACT", contact);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case GroupMember.TYPE_ADD:
                        if (!isGroupQuit()) {
                            inviteContactsToGroup();
                        }
                        break;

                    case GroupMember.TYPE_REMOVE:
                        doRemoveMemberFromGroup();
                        break;
                }
            }
        });
    }

    /**
     * Starts from the cached group and replaces its members only when the server returns a
     * non-empty list; on any of the three caught network errors, or an empty list, the cached
     * members stay. It is called from worker threads because the server call blocks.
     */
    private Group getGroupByAddress(String address) {
        Group group = TApplication.getInstance().getGroupMap().get(address);
        ArrayList<CMMember> mList = null;
        try {
            mList = (ArrayList<CMMember>) CMIMHelper.getCmGroupManager().getGroupInfoFromServer(address).getMembers();
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        if (mList != null && mList.size() > 0) {
            group.setMembers(mList);
        }
        return group;
    }

    /**
     * Takes a View so it can act as a click handler; it sets the result before finishing so a
     * rename still reaches the caller.
     */
    public void doBack(View v) {
        setResult();
        finish();
    }

    /**
     * Only sets the result on back; the default handling that follows still closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the new group name with code 553 only after a successful rename; otherwise no result
     * is set here.
     */
    private void setResult() {
        // 如果群名称有修改则通知上一层activity
        if (mGroupNameModified) {
            Intent intent = new Intent();
            intent.putExtra(GROUP_NAME_MODIFY_RESULT, currentGroup.getGroupName());
            setResult(GROUP_NAME_MODIFY_RESULE_CODE, intent);
        }
    }

    /**
     * Stops at once if the group was quit. In a group, a current user who is the first member gets
     * the quit dialog with a dissolve choice, and others get a plain confirmation; in a one-to-one
     * chat it confirms deleting the contact.
     */
    public void doExit(View v) {
        if (isGroupQuit()) {
            return;
        }
        if (chatType == 1) {
            // Runs from the second confirmation shown after choosing dissolve; only its OK button
            // destroys the group.
            View.OnClickListener okBtnEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.dialog_ok_btn) {
                        quitGroup(true);
                    }
                }
            };
            // Both the OK and quit buttons leave the group, while the dissolve button opens a
            // second confirmation that hands off to okBtnEvent.
            View.OnClickListener quitEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_ok_btn:
                            quitGroup(false);
                            break;
                        case R.id.dissolve_group_btn:
                            DialogFactory.getConfirmDialog2(GroupOrSingleDetailActivity.this,
                                    getResources().getString(R.string.group_dissolve),
                                    getResources().getString(R.string.dialog_disslove_group_content),
                                    getResources().getString(R.string.btn_subject_cancel),
                                    getResources().getString(R.string.btn_subject_confirm), null, okBtnEvent).show();
                            break;
                        case R.id.quit_group_btn:
                            quitGroup(false);
                            break;
                        default:
                            break;
                    }
                }
            };
            // The same first-member test initMembers uses, compared case-insensitively.
            if (TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(membersList.get(0).getUserName())) {
                DialogFactory.getQuitDialog(GroupOrSingleDetailActivity.this, quitEvent, quitEvent).show();
            } else {
                DialogFactory.getConfirmDialog2(GroupOrSingleDetailActivity.this,
                        getResources().getString(R.string.group_exit),
                        getResources().getString(R.string.dialog_quit_group_prompt_content),
                        getResources().getString(R.string.btn_subject_cancel),
                        getResources().getString(R.string.btn_subject_confirm), null, quitEvent).show();
            }

        } else {
            // Deletes the contact on a new thread; an exception thrown while starting the call
            // becomes a failure toast posted to the UI thread.
            View.OnClickListener okBtnEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                deleteContact();
                            } catch (Exception e) {
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonUtils.toastShow(TApplication.getInstance().getApplicationContext(), "删除好友失败");
                                    }
                                });
                            }
                        }
                    }.start();
                }
            };
            DialogFactory.getConfirmDialog2(GroupOrSingleDetailActivity.this,
                    getResources().getString(R.string.del_contact),
                    getResources().getString(R.string.delete_contact_confirm_msg),
                    getResources().getString(R.string.btn_subject_cancel),
                    getResources().getString(R.string.btn_subject_confirm), null, okBtnEvent).show();
        }
    }

    /**
     * true destroys the group and false leaves it; either SDK call runs on a worker thread. Only
     * after it succeeds are the conversation cleaned up, MainActivity brought forward and this
     * screen finished; any exception shows the matching failure toast and keeps the screen open.
     */
    private void quitGroup(final boolean isGroupDestroyOrQuit) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // 调用SDK接口
                    if (isGroupDestroyOrQuit) {
                        CMIMHelper.getCmGroupManager().destroyGroup(currentGroup.getGroupId());
                    } else {
                        CMIMHelper.getCmGroupManager().exitGroup(currentGroup.getGroupId());
                    }
                    MessageHandle.getInstance().doExitGroup(address, convId);
                    Intent intent = new Intent(GroupOrSingleDetailActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // MainActivity in the task instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGroupDestroyOrQuit) {
                                CommonUtils.toastShow(GroupOrSingleDetailActivity.this, "解散群成功");
                            } else {
                                CommonUtils.toastShow(GroupOrSingleDetailActivity.this, "退群成功");
                            }
                        }
                    });
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isGroupDestroyOrQuit) {
                                CommonUtils.toastShow(GroupOrSingleDetailActivity.this, "解散群失败");
                            } else {
                                CommonUtils.toastShow(GroupOrSingleDetailActivity.this, "退群失败");
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Sends the delete to the SDK with a callback. On success it removes the user from the phone
     * records, the in-memory user map, the invite messages and invite id list, the conversation
     * and the local user table, then returns to MainActivity; on failure it posts a toast to the
     * UI thread.
     */
    private void deleteContact() {
        final String userName = currentUser.getUserName();
        // 同后台交互
        CMIMHelper.getCmContactManager().deleteContact(userName, "删除好友", new CMChatListener.OnCMListener() {
            @Override
            public void onSuccess() {
                PhoneDAOUtils.getInstance().deleteRecordByUserName(userName);
                TApplication.getInstance().getUserMap().remove(userName);
                InviteMessgeDao.getInstance(GroupOrSingleDetailActivity.this).deleteMessage(userName);
                // The conversation is keyed by the JID derived from the user name, not by the bare
                // user name.
                MessageHandle.getInstance().doDeleteConversationByUserId(SdkUtils.getJidFromUserName(userName));
                HandleContactData.getInstance(GroupOrSingleDetailActivity.this).deleteUserFromLocalDb(userName);
                InviteMessgeDao.getInstance(TApplication.getInstance().getApplicationContext()).getInviteIdList()
                        .remove(userName);
                Intent intent = new Intent(GroupOrSingleDetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(String failMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommonUtils.toastShow(TApplication.getInstance().getApplicationContext(), "删除失败");
                    }
                });
            }
        });
    }

    public void doChangeOwner(View v) {
    }

    /**
     * Asks for confirmation, then deletes every message in this conversation id and shows a
     * centered confirmation toast.
     */
    private void clearMessages() {
        DialogUtils.confirmDialog(this, getResources().getString(R.string.clear_chat_records), getResources()
                .getString(R.string.dialog_clear_message_prompt_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageHandle.getInstance().deleteAllMessagesInConversation(convId, true);
                ToastUtils.showCenter(GroupOrSingleDetailActivity.this, R.string.clear_chat_records_done);
            }
        }, null);
    }

    /**
     * Rebuilds membersList and a new adapter from scratch on each call. A group gets the title,
     * count, notification state, member tiles, an add or full tile, a remove tile when the current
     * user is first, the nickname row and the exit button style. A one-to-one chat hides the count
     * row and shows a single tile for the user.
     */
    private void initMembers() {
        if (chatType == 1) {
            group_members_count_layout.setVisibility(View.VISIBLE);
            if (currentGroup != null) {
                titleTextView.setText("群设置");
                group_members_count_tv.setText(RegexTools.getNumberString(getTitleContent()));
                // Checked means notifications are accepted, matching the 1 that onCheckedChanged
                // stores for a checked toggle.
                mToggleButton.setChecked(currentGroup.getWeatherOrNotAcceptNotification() == 1);
            }
            membersList = new ArrayList<GroupMember>();
            if (currentGroup != null && currentGroup.getMembers() != null) {
                List<CMMember> mList = currentGroup.getMembers();
                for (CMMember member : mList) {
                    // Counts up from the field's current value without resetting it;
                    // getGroupMemberCount recounts from zero wherever the number is used.
                    memberCount++;
                    membersList.add(new GroupMember(null, member.getMemberNick(), member.getMemberId(), GroupMember
                            .TYPE_COMMON));
                    if (TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(member.getMemberId())) {
                        currentGroupNickName = member.getMemberNick();
                        myselfLocationIndex = membersList.size();
                    }
                }
            }
            // Only member tiles are in the list at this point, so its size is the member count:
            // 499 yields an add tile and 500 a full tile.
            if (membersList.size() < GROUP_MEMBER_UPPER_LIMIT + 1) {
                membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_ADD));
            } else {
                membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_FULL));
            }
            if (TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(membersList.get(0).getUserName())) {
                membersList.add(new GroupMember(null, "", "", GroupMember.TYPE_REMOVE));
            }

            // A new adapter is built on each rebuild so it points at the new list; setMemberList
            // hands it the same list again.
            memberAdapter = new GroupMemberAdapter(this, membersList);
            memberAdapter.setOnTouchKickIconListener(mOnTouchKickIcon);
            memberAdapter.setMemberList(membersList);
            memberAdapter.notifyDataSetChanged();
            membersGridView.setAdapter(memberAdapter);

            btn_nickname.setText(EmojiManager.addSmileySpans(currentGroupNickName));
            // Both branches hide the change-owner button; only the exit button's background and
            // text color depend on whether the current user is the first member.
            if (TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(membersList.get(0).userName)) {
                changeowner_button.setVisibility(View.GONE);
                exit_button.setBackgroundResource(R.drawable.btn_exit_group);
                exit_button.setTextColor(getResources().getColor(R.color.common_dark));
            } else {
                changeowner_button.setVisibility(View.GONE);
                exit_button.setTextColor(getResources().getColor(R.color.white));
                exit_button.setBackgroundResource(R.drawable.btn_change_owner);
            }

        } else {
            group_members_count_layout.setVisibility(View.GONE);
            titleTextView.setText("聊天详情");
            membersList = new ArrayList<GroupMember>();
            if (currentUser != null) {
                mToggleButton.setChecked(currentUser.getWeatherOrNotAcceptMessage());
                membersList.add(new GroupMember(null, currentUser.getUserName(), currentUser.getUserName(),
                        GroupMember.TYPE_COMMON));
                memberAdapter = new GroupMemberAdapter(this, membersList);
                membersGridView.setAdapter(memberAdapter);
            }
        }
    }

    /**
     * Drops the last two tiles, which are the add or full tile and the remove tile whenever the
     * remove tile exists, then enters kick mode; [A, B, C, ADD, REMOVE] becomes [A, B, C] with
     * kick icons shown.
     */
    private void doRemoveMemberFromGroup() {
        membersList.remove(membersList.size() - 1);
        membersList.remove(membersList.size() - 1);
        memberAdapter.setKickFlag(true);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Counts only member tiles, so the special tiles never affect limits; it also resets
     * memberCount before counting.
     */
    private int getGroupMemberCount() {
        memberCount = 0;
        for (GroupMember member : membersList) {
            if (member.getType() == GroupMember.TYPE_COMMON) {
                memberCount++;
            }
        }
        return memberCount;
    }

    /**
     * Opens the firm contact picker in approval mode with room for 500 minus the current member
     * count, clamped at zero; 497 members allow 3 picks. The current user names go along as
     * already chosen, and the reply arrives in onActivityResult under request code 100.
     */
    private void inviteContactsToGroup() {
        // jump to SelectFirmContactActivity
        Intent intent = new Intent(this, SelectFirmContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("IS_ADD_APPROVAL", true);
        if (GROUP_MEMBER_UPPER_LIMIT + 1 - getGroupMemberCount() < 0) {
            bundle.putInt("count", 0); // count to chose
        } else {
            bundle.putInt("count", GROUP_MEMBER_UPPER_LIMIT + 1 - getGroupMemberCount()); // count to chose
        }

        bundle.putInt("choose_contact_type", 1);
        bundle.putInt("navigate_destination", 2);
        bundle.putStringArrayList("already_chosen_user_name_list", getUserNames());
        intent.putExtras(bundle);
        startActivityForResult(intent, INVITE_CONTACTS_TO_GROUP_REQUEST_CODE);
    }

    /**
     * Collects the user names of member tiles only, skipping the action tiles whose user name is
     * empty.
     */
    private ArrayList<String> getUserNames() {
        ArrayList<String> userNames = new ArrayList<String>();
        for (GroupMember member : membersList) {
            if (member.getType() == GroupMember.TYPE_COMMON) {
                userNames.add(member.getUserName());
            }
        }
        return userNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == INVITE_CONTACTS_TO_GROUP_REQUEST_CODE) {//群组添加人成功后
            try {
                // Each returned entry is "userName,nick" split on commas; an entry without a comma
                // makes the second index throw, which lands in the catch and shows the invite
                // failure toast.
                List<String> addedMembers = data.getStringArrayListExtra("multi_result_users_names");
                List<String> newUserNames = new ArrayList<String>();
                HashMap<String, String> nicksByUserName = new HashMap<String, String>();
                for (String memeber : addedMembers) {
                    String userName = memeber.split("\\,")[0];
                    String nick = memeber.split("\\,")[1];
                    newUserNames.add(userName);
                    nicksByUserName.put(userName, nick);
                }
                // Removing users already in the group from both collections means only new users
                // are invited and get tiles.
                for (GroupMember exist : membersList) {
                    if (newUserNames.contains(exist.userName)) {
                        newUserNames.remove(exist.userName);
                        nicksByUserName.remove(exist.userName);
                    }
                }
                List<CMMember> members = new ArrayList<CMMember>();
                for (String member : newUserNames) {
                    members.add(new CMMember(member, nicksByUserName.get(member)));
                }

                // The SDK's returned list is added to the group model and passed to MessageHandle,
                // while the new tiles are built from the picked names and nicks.
                List<CMMember> memberList = CMIMHelper.getCmGroupManager().inviteMembersToGroup(currentGroup.getGroupId(), members);
                currentGroup.addMembers(memberList);
                // add view
                for (String member : newUserNames) {
                    // New member tiles are inserted right after the last common member tile, so the
                    // special tiles stay at the end of the list.
                    membersList.add(getGroupMemberCount(), new GroupMember(null, nicksByUserName.get(member), member,
                            GroupMember.TYPE_COMMON));
                }
                memberAdapter.notifyDataSetChanged();
                Toast.makeText(this, "邀请成功", Toast.LENGTH_SHORT).show();
                // Recomputed after addMembers so the count reflects the invited users.
                group_members_count_tv.setText(RegexTools.getNumberString(getTitleContent()));
                MessageHandle.getInstance().doinviteMembersToGroup(currentGroup, memberList);
            } catch (Exception e) {
                Toast.makeText(this, "邀请失败", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else if (resultCode == 25) {
            if (data != null) {
                setResult(25, data);
                finish();
            }
        } else if (resultCode == 1929) {
            if (data != null) {
                setResult(1929, data);
                finish();
            }
        } else if (resultCode == RESULT_OK && requestCode == CHANGE_NEW_GROUP_OWNER) {
            String NewOwnerUserName = data.getStringExtra("NewOwnerUserName");
            try {
                CMIMHelper.getCmGroupManager().transferGroup(currentGroup.getGroupId(), NewOwnerUserName);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtils.toastShow(context, "更改新群主失败");
                return;
            }
            for (GroupMember exist : membersList) {
                if (exist.userName.equalsIgnoreCase(NewOwnerUserName)) {
                    int position = membersList.indexOf(exist);
                    GroupMember temp = membersList.get(position);
                    membersList.remove(position);
                    membersList.add(0, temp);
                    break;
                }
            }
            changeowner_button.setVisibility(View.GONE);
            exit_button.setBackgroundResource(R.drawable.btn_change_owner);
            memberAdapter.notifyDataSetChanged();
        }
    }

    /**
     * true edits the group name and false the current user's nickname, with the dialog prefilled
     * from the matching row. Empty input shows a toast, unchanged input is ignored, and a group
     * name over 15 characters is refused before any SDK call; a 16-character name only shows the
     * length toast.
     */
    private void updateGroupOrNickName(final boolean isGroupOrNickName) {
        DialogUtils.editDialog(this, isGroupOrNickName ? getString(R.string.dialog_groupname_modify) : getString(R
                .string.dialog_nickname_modify), isGroupOrNickName ? btn_groupname.getText().toString() :
                btn_nickname.getText().toString(), new EditDialog.OnConfirmListener() {

            @Override
            public void confirm(String content) {
                if (TextUtils.isEmpty(content)) {
                    CommonUtils.toastShow(getApplication(), "输入内容不能为空");
                    return;
                }
                // The group name is compared with the displayed text, while the nickname is
                // compared with currentGroupNickName.
                if (content.equals(isGroupOrNickName ? btn_groupname.getText().toString() : currentGroupNickName)) {
                    return;
                }
                if (isGroupOrNickName) {
                    try {
                        if (content.length() <= 15) {
                            CMIMHelper.getCmGroupManager().changeGroupName(currentGroup.getGroupId(), content);
                            modifyGroupNameSuccess(content);
                        } else {
                            CommonUtils.toastShow(getApplication(), "群名称不得大于15个字");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.toastShow(getApplication(), "更改群名称失败");
                    }
                } else {
                    try {
                        CMIMHelper.getCmGroupManager().changeNickname(currentGroup.getGroupId(), content);
                        // toString drops the spans from the emoji-processed text, so the stored
                        // nickname is plain characters and the spans are applied again for
                        // display.
                        modifyGroupNickNameSuccess(EmojiManager.addSmileySpans(content).toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonUtils.toastShow(getApplication(), "更改群昵称失败");
                    }
                }
            }
        });
    }

    /**
     * Updates the button, the group model and the count, writes the name to local storage through
     * MsgUtil, and sets the flag so the new name is returned to the caller.
     */
    private void modifyGroupNameSuccess(String newGroupName) {
        btn_groupname.setText(EmojiManager.addSmileySpans(newGroupName));
        if (currentGroup != null) {
            currentGroup.setGroupName(newGroupName);
            group_members_count_tv.setText(RegexTools.getNumberString(getTitleContent()));
        }
        MsgUtil.updateLocalGroupName(currentGroup);
        mGroupNameModified = true;
        CommonUtils.toastShow(this, "更改群名成功");
    }

    /**
     * Updates the current user's own tile through the one-based index stored by initMembers, so
     * the grid shows the new nickname without a rebuild.
     */
    private void modifyGroupNickNameSuccess(String newNickName) {
        currentGroupNickName = newNickName;
        btn_nickname.setText(EmojiManager.addSmileySpans(newNickName));

        membersList.get(myselfLocationIndex - 1).name = newNickName;
        memberAdapter.notifyDataSetChanged();
        CommonUtils.toastShow(this, "更改群昵称成功");
    }

    /**
     * Handles the group name and nickname rows; both are blocked once the group has been quit.
     */
    @Override
    public void onClick(View v) {
        if (!isGroupQuit()) {
            switch (v.getId()) {
                case R.id.groupname_layout:
                    updateGroupOrNickName(true);
                    break;
                case R.id.nickname_layout:
                    updateGroupOrNickName(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Reads the group from the application's map on each call, so a kick or dissolve recorded
     * elsewhere is seen at once. A quit group shows a toast, worded by whether its state is
     * KICKED, and returns true; when no group is mapped to the address it returns false.
     */
    private boolean isGroupQuit() {
        Group currGroup = TApplication.getInstance().getGroupMap().get(address);
        if (currGroup != null && currGroup.isQuited()) {
            CommonUtils.toastShow(context, currGroup.getGroupState().name().equals("KICKED") ? "sorry，你已不是该群成员" : "sorry，该群已被解散");
            return true;
        }
        return false;
    }

    /**
     * Returns the group model's member count as a string for the count row; it reads currentGroup
     * without a null check.
     */
    private String getTitleContent() {
        return currentGroup.getMembersCount() + "";
    }
}
