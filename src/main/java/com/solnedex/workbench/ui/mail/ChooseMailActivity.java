/*
 * Shows a menu of mail providers and opens the mail login screen for the one the user taps.
 * onCreate sets the layout, looks up the provider rows, sets up the toolbar back button and
 * attaches this activity as their click listener, in that order. onClick passes a domain suffix
 * and a display title to MailLoginActivity and records an analytics event for most providers. The
 * activity is also an EventBus subscriber, and it closes itself when a MailLoginSuicideEvent is
 * posted.
 */
package com.solnedex.workbench.ui.mail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;

import de.greenrobot.event.EventBus;

/**
 * 选择邮箱
 * <p>
 */
public class ChooseMailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Provider rows, filled in by findViews and wired to onClick by setUpListeners.
     */
    private View otherMail;
    private View qqMail;
    private View mobileMail;
    private View chinaMobileMail;
    private View cm139Mail;
    private Toolbar mToolbar;
    private View sinaMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy limits event delivery to the activity's
        // lifetime.
        EventBus.getDefault().register(this);
        // Must come before findViews, because findViewById only finds views once the layout is
        // set.
        setContentView(R.layout.mail_add_account);
        PicHeadUtil.setUmengClick(this, "message_mail");
        findViews();
        initViews();
        setUpListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示选择邮箱页面
     *
     * @param context 上下文
     */
    public static void showChooseMailActivity(Context context) {
        Intent intent = new Intent(context, ChooseMailActivity.class);
        context.startActivity(intent);
    }

    private void findViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        qqMail = findViewById(R.id.mail_qq_rl);
        mobileMail = findViewById(R.id.mail_mobile_rl);
        sinaMail = findViewById(R.id.mail_sina_rl);
        cm139Mail = findViewById(R.id.mail_139_rl);
        otherMail = findViewById(R.id.mail_other_rl);

    }

    private void initViews() {
        initToolbar();
    }

    private void initToolbar() {
        mToolbar.setNavigationIcon(R.drawable.icon_white_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setUpListeners() {
        qqMail.setOnClickListener(this);
        mobileMail.setOnClickListener(this);
        sinaMail.setOnClickListener(this);
        cm139Mail.setOnClickListener(this);
        otherMail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch opens the login screen with a domain suffix and a title for the tapped row.
        switch (v.getId()) {
            case R.id.mail_qq_rl:
                MobclickAgent.onEvent(ChooseMailActivity.this, "QQMail");
                MailLoginActivity.showMailLoginActivity(ChooseMailActivity.this, "@qq.com", "QQ邮箱");
                break;
            case R.id.mail_other_rl:
                MobclickAgent.onEvent(ChooseMailActivity.this, "OtherMail");
                // The other-provider row passes an empty suffix instead of a domain.
                MailLoginActivity.showMailLoginActivity(ChooseMailActivity.this, "", "其它邮箱");
                break;
            case R.id.mail_mobile_rl:
                MobclickAgent.onEvent(ChooseMailActivity.this, "mobileMail");
                MailLoginActivity.showMailLoginActivity(ChooseMailActivity.this, "@chinamobile.com", "移动邮箱");
                break;
            case R.id.mail_139_rl:
                MailLoginActivity.showMailLoginActivity(ChooseMailActivity.this, "@139.com", "139邮箱");
                break;
            case R.id.mail_sina_rl:
                MobclickAgent.onEvent(ChooseMailActivity.this, "sina163Mail");
                MailLoginActivity.showMailLoginActivity(ChooseMailActivity.this, "@sina.com", "新浪邮箱");
                break;
        }

    }

    /**
     * EventBus calls this on the main thread, so finish() runs on the UI thread; any other
     * IEventType is ignored.
     */
    public void onEventMainThread(IEventType eventType) {
        if (eventType instanceof MailLoginSuicideEvent) {
            finish();
        }
    }

}
