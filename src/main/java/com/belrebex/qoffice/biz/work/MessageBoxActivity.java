/*
 * Shows box-type conversations in a tabbed pager. onCreate walks the conversation manager's list
 * and picks the ids that AvatarLoader.isBoxMessage accepts. Each picked conversation is marked and
 * remembered, and its id is added to comma-joined id strings. Those strings back an "all" tab and
 * a catch-all tab, placed around fixed category tabs, and the adapter is attached only after every
 * tab is added. onDestroy pushes each remembered conversation's unread count and last message back
 * to the manager.
 */
package com.belrebex.qoffice.biz.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.belrebex.base.R;
import com.belrebex.core.utils.AvatarLoader;
import com.belrebex.core.widget.designtablayout.TabLayout;
import com.belrebex.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.qoffice.common.ServiceLocator;
import com.belrebex.qoffice.biz.im.data.impl.ConversationInfo;
import com.belrebex.qoffice.biz.work.adapter.MessageBoxAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageBoxActivity extends SwipeBackActivity {


    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Holds one ConversationInfo per tab, whose cid carries one id or a comma-joined list of ids.
     * The list is passed to the adapter before it is filled, and setAdapter is called only after
     * filling.
     */
    private List<ConversationInfo> tabItems = new ArrayList<>();

    /**
     * Holds the box conversations marked in onCreate, so that onDestroy can write their state
     * back.
     */
    private List<ConversationInfo> pendingItems = new ArrayList<>();

    public static final void start(Context context) {
        Intent intent = new Intent(context, MessageBoxActivity.class);

        context.startActivity(intent);
    }

    MessageBoxAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        // Keeps four pages on each side of the current one alive, so switching between nearby tabs
        // does not rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setupWithViewPager(mViewPager);
        adapter = new MessageBoxAdapter(getSupportFragmentManager(), tabItems);


        List<ConversationInfo> convs = ServiceLocator.getInstance().getConversationManager().getConversations();

        // ids collects every box conversation id. others collects only the ids that isKnownBoxType
        // rejects.
        String ids = "", others = "";
        if (convs.size() > 0) {

            for (ConversationInfo info : convs) {
                String id = info.getCid();
                if (AvatarLoader.isBoxMessage(id)) {

                    ServiceLocator.getInstance().getConversationManager().markConversation(info.getCid());
                    pendingItems.add(info);

                    ids = ids + id + ",";
                    if (!AvatarLoader.isKnownBoxType(id)) {
                        others = others + info.getCid() + ",";

                    }
                }
            }
        }

        // Strips the trailing comma, so "a,b," becomes "a,b". With no box conversations both
        // strings stay empty, and the first and last tabs get an empty cid.
        if(ids.length() > 0 ){
            ids =  ids.substring(0,ids.length()-1);
        }
        if(others.length() > 0){
            others = others.substring(0,others.length() - 1);
        }
        tabItems.add(new ConversationInfo(ids, getString(R.string.all)));
        tabItems.add(new ConversationInfo("10102", "审批"));//审批
        tabItems.add(new ConversationInfo("10100", "签到")); //签到
        tabItems.add(new ConversationInfo("10109", "报销"));//报销

        tabItems.add(new ConversationInfo("10107", "日程"));//日程
        tabItems.add(new ConversationInfo("10115", "工作报告"));//工作报告
        tabItems.add(new ConversationInfo("10103", "任务"));//任务
        tabItems.add(new ConversationInfo(others, "其他"));

        mViewPager.setAdapter(adapter);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs after super.onDestroy, once for each conversation that was marked on entry.
        for (ConversationInfo info : pendingItems) {
            ServiceLocator.getInstance().getConversationManager().updateConversation(info.getCid(), info.getUnreadCount(), info.getLastMessage());
        }
    }

    @Override
    public int provideLayout() {
        return com.belrebex.uban.R.layout.activity_messagebox;
    }
}
