/*
 * Lets the user pick chat groups and forwards an announcement, passed in as a JSON string, to each
 * picked group as a rich-text message. afterViews runs once the annotated views are bound:
 * initData reads the extra and asks the adapter to load groups, then initView wires the toolbar
 * and attaches the adapter to the list. The confirm menu item leads through send to
 * shareAnnouncement, which builds one message per selected group and hands each to sendMessage.
 * The send callbacks show a toast, stamp sender and status fields, and write the message to the
 * local store through MessageHandle.
 */
package com.solnedex.workbench.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.melmemex.tt.tools.DialogUtils;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.adapter.GroupSelectAdapter;
import com.solnedex.workbench.ui.base.BaseAppCompatActivity;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_group_select)
public class GroupSelectActivity extends BaseAppCompatActivity {
    /**
     * Intent extra key for the announcement JSON; it is read once in initData and parsed in
     * shareAnnouncement.
     */
    public static final String EXTRA_CONTENT = "content";
    /**
     * Injected adapter that owns both the group list and the user's selection; getSelectedList is
     * the only input to shareAnnouncement.
     */
    @Bean
    GroupSelectAdapter groupSelectAdapter;
    @ViewById(R.id.rcv_group_select)
    RecyclerView rcv_group_select;

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.tv_notice)
    TextView tv_notice;
    @ViewById(R.id.tv_title)
    AlwaysMarqueeTextView tv_title;

    /**
     * Raw announcement JSON from the intent, null when the caller passed no such extra.
     */
    private String extraContent;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.m_confirm, menu);
        // Returning true shows the menu; its confirm item is handled by the toolbar listener set
        // in initView, not by onOptionsItemSelected.
        return true;
    }

    /**
     * Data is loaded before initView attaches the adapter, so the later notifyDataSetChanged shows
     * whatever loadGroups has produced by then.
     */
    @AfterViews
    public void afterViews() {
        initData();
        initView();
    }

    public void initData() {
        extraContent = getIntent().getStringExtra(EXTRA_CONTENT);
        groupSelectAdapter.loadGroups();
    }

    public void initView() {
        toolbar.setNavigationIcon(R.drawable.back);
        // Blank title so the action bar shows no activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the confirm item does anything; any other item id is still reported as
                // handled because true is returned.
                switch (item.getItemId()) {
                    case R.id.i_m_confirm:
                        send();
                        break;
                }
                return true;
            }
        };
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        rcv_group_select.setAdapter(groupSelectAdapter);
        rcv_group_select.setLayoutManager(new LinearLayoutManager(this));
        groupSelectAdapter.notifyDataSetChanged();
    }

    public void send() {
        shareAnnouncement();
    }

    public void shareAnnouncement() {
        // A null or empty selection shows a dialog instead of sending anything.
        if (groupSelectAdapter.getSelectedList() != null && groupSelectAdapter.getSelectedList().size() != 0) {
            AnnouncementEntity announcementEntity = JSON.parseObject(extraContent, AnnouncementEntity.class);
            for (Group group : groupSelectAdapter.getSelectedList()) {
                // Each selected group gets its own message. Link and picture URLs are the
                // configured "JMeetingUrl" value with the announcement's url or picurl appended
                // with no separator, so one of the two parts must supply the slash.
                CMMessage msg = new CMMessage(1, group.getGroupId(),
                        new RichTextMessageBody(announcementEntity.getTitle(),
                                PropertiesUtil.getProperties("JMeetingUrl") + announcementEntity.getUrl(),
                                announcementEntity.getDetail(),
                                PropertiesUtil.getProperties("JMeetingUrl") + announcementEntity.getPicurl()));

                // The same toString text is passed to sendMessage so both callbacks can put it
                // back on the message.
                msg.setExtra(announcementEntity.toString());

                // The local id comes from MsgUtil.getConversationId keyed on the group id.
                int id = MsgUtil.getConversationId(1, group.getGroupId(), 1);
                msg.setId(id);
                msg.setTime(System.currentTimeMillis());
                sendMessage(msg, group.getGroupId(), announcementEntity.toString());
            }
        } else {
            // One dialog button finishes the activity; the other is given no listener.
            DialogUtils.confirmDialog(this, "温馨提示", "还没选择联系人哦", "取消转发", "返回选择", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, null);
        }
    }

    /**
     * toWhom is the group id, used as the conversation key when the callbacks write to the local
     * database; extra is reapplied there.
     */
    private void sendMessage(final CMMessage message, final String toWhom, final String extra) {
        CMIMHelper.getCmMessageManager().sendMessage(message, new CMChatListener.CMCallBack() {
            @Override
            public void onSuccess(CMMessage message) {
                // On success the message is stamped with the logged-in user as sender, marked
                // outgoing with status 2, given a fresh time and stored locally.
                ToastUtils.showCenter(GroupSelectActivity.this, "发送成功");
                message.setFrom(TokenResponseEntity.getUserName());
                message.setFromNick(CacheData.user.XM);
                message.setSendOrRecv(0);
                message.setStatus(2);
                message.setTime(System.currentTimeMillis());
                message.setExtra(extra);
                MessageHandle.getInstance().updateLocalDataBase(message, toWhom, true);
            }

            @Override
            public void onError(CMMessage message, String error) {
                // Same stamping as onSuccess, except the status is 3, so the two outcomes differ
                // in the stored record only by that value.
                ToastUtils.showCenter(GroupSelectActivity.this, "发送失败");
                message.setFrom(TokenResponseEntity.getUserName());
                message.setFromNick(CacheData.user.XM);
                message.setSendOrRecv(0);
                message.setStatus(3);
                message.setTime(System.currentTimeMillis());
                message.setExtra(extra);
                MessageHandle.getInstance().updateLocalDataBase(message, toWhom, true);
            }

            @Override
            public void onProgress(CMMessage message, int progress) {
                // A progress of -1 is handed to MessageHandle.doSendingMessage; any other value is
                // recorded on the message.
                if (progress == -1) {
                    MessageHandle.getInstance().doSendingMessage(message);
                } else {
                    message.setProgress(progress);
                }
            }
        });
        // finish runs as soon as the send is handed to the SDK, without waiting for a callback;
        // with several groups it is called once per group.
        finish();
    }
}
