/*
 * Screen for one message, named by the msgId intent extra, that shows on two pager tabs who has
 * and has not confirmed it, and lets the sender remind unconfirmed recipients again. initData
 * reads the extras, sets up the pager and tabs, and calls request, whose reply fills the tab
 * counts and reveals the remind toggle only when the logged-in user name equals uid. Tapping the
 * toggle flips isResend and shows a submit bar; the unconfirmed fragment reports selection changes
 * through onItemClick, and submit sends the reminder by the chosen channel. setView must run
 * before setListener and initData, because it binds the views both of them use.
 */
package com.solnedex.workbench.ui.xxbd.show.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melmemex.tt.tools.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.xxbd.net.NetRequest;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.JsonUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TActivity;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRp;
import com.solnedex.workbench.ui.xxbd.show.bean.MsgConfirmRpRet;
import com.solnedex.workbench.ui.xxbd.show.fragment.MessageCofirmFragment;
import com.solnedex.workbench.ui.xxbd.show.fragment.MessageUnCofirmFragment;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import okhttp3.Call;

public class DingMessageConfirmActivity extends TActivity implements View.OnClickListener, MessageUnCofirmFragment.OnItemClickListener {
    /**
     * Channel codes: setType acts only on these three, and the chosen one is passed as is to
     * resendBdMessage.
     */
    public static final int TYPE_INNER_APP = 1;    //应用内
    public static final int TYPE_SHORT_MESSAGE = 2;    //短信
    public static final int TYPE_TEL = 3;  //电话


    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.container)
    ViewPager mViewPager;
    @Bind(R.id.tv_show_resend)
    TextView tvShowResend;
    @Bind(R.id.layout_resend)
    RelativeLayout layoutResend;
    @Bind(R.id.btn_resend_submit)
    Button btnResendSubmit;
    @Bind(R.id.appMessageType)
    ToggleButton appMessageType;
    @Bind(R.id.shortMessageType)
    ToggleButton shortMessageType;
    @Bind(R.id.telType)
    ToggleButton telType;


    /**
     * Both fragments are created lazily and shared by the adapter, the page listener and the click
     * handlers, so each of those places creates the unconfirmed one only if the field is still
     * null.
     */
    MessageCofirmFragment messageCofirmFragment;
    MessageUnCofirmFragment messageUnCofirmFragment;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Set from the intent in initData and read again on submit; while it is null the adapter
     * returns no pages.
     */
    private String msgId;
    /**
     * User name of the message's sender as passed in the intent; reminders are offered only when
     * it equals the logged-in user name.
     */
    private String uid;
    /**
     * Counts are kept as strings for the tab titles and stay "0" unless the server returns a
     * non-empty list.
     */
    private String unCoirmcounts="0";
    private String Coirmcounts="0";

    private int type = TYPE_SHORT_MESSAGE;  //默认选择短信
    private boolean isResend = false;   //是否显示重发


    /**
     * Message kind from the intent, defaulting to 0; only the value 1 switches the SMS reminder
     * wording to the voice variant.
     */
    private int ttype;

    @Override
    public void setView() {
        // Removes the window background, so only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_ding_confirm);
        // Binding must come before any view access below; the remind toggle and submit bar start
        // hidden until request or onItemClick reveal them.
        ButterKnife.bind(this);
        tvShowResend.setVisibility(View.GONE);
        layoutResend.setVisibility(View.GONE);
        // Syncs the three toggles with the default short-message channel.
        setType(type);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setListener() {
        // The activity itself handles all five clicks in onClick, dispatching on view id.
        appMessageType.setOnClickListener(this);
        shortMessageType.setOnClickListener(this);
        telType.setOnClickListener(this);
        tvShowResend.setOnClickListener(this);
        btnResendSubmit.setOnClickListener(this);

        // Page 0 shows the resend toggle only when the user name equals uid and the selection or
        // the unconfirmed list is non-empty. Page 1 always hides both resend views.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 can be selected before the adapter has built its fragment, so it is
                // created here if needed; isResend is reset to false wherever the remind toggle
                // cannot apply.
                switch (position) {
                    case 0:
                        if (messageUnCofirmFragment == null) {
                            messageUnCofirmFragment = new MessageUnCofirmFragment(msgId);
                        }
                        if (messageUnCofirmFragment.getSelectedTels().size() > 0) {
                            if (TokenResponseEntity.getUserName().equals(uid)) {
                                if (isResend) {
                                    tvShowResend.setText("取消");
                                    layoutResend.setVisibility(View.VISIBLE);
                                } else {
                                    tvShowResend.setText("再次提醒");
                                    layoutResend.setVisibility(View.GONE);
                                }
                                tvShowResend.setVisibility(View.VISIBLE);
                            } else {
                                isResend = false;
                                tvShowResend.setVisibility(View.GONE);
                            }
                        } else {
                            isResend = false;
                            layoutResend.setVisibility(View.GONE);
                            // With nothing selected, the toggle reappears only for the sender when
                            // the last fetched unconfirmed count is not "0"; otherwise its
                            // visibility is left unchanged.
                            if (TokenResponseEntity.getUserName().equals(uid) && !"0".equals(unCoirmcounts)) {
                                tvShowResend.setText("再次提醒");
                                tvShowResend.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    case 1:
                        tvShowResend.setVisibility(View.GONE);
                        layoutResend.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Checks one channel toggle, makes its text white and gives the other two common_blue text,
     * and records the choice in type. Any value other than the three constants changes nothing;
     * for example, setType(TYPE_TEL) leaves only telType checked.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_INNER_APP:    //选择应用内
                this.type = TYPE_INNER_APP;

                appMessageType.setChecked(true);
                shortMessageType.setChecked(false);
                telType.setChecked(false);

                appMessageType.setTextColor(getResources().getColor(R.color.white));
                shortMessageType.setTextColor(getResources().getColor(R.color.common_blue));
                telType.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case TYPE_SHORT_MESSAGE:    //选择短信
                this.type = TYPE_SHORT_MESSAGE;

                appMessageType.setChecked(false);
                shortMessageType.setChecked(true);
                telType.setChecked(false);

                appMessageType.setTextColor(getResources().getColor(R.color.common_blue));
                shortMessageType.setTextColor(getResources().getColor(R.color.white));
                telType.setTextColor(getResources().getColor(R.color.common_blue));
                break;
            case TYPE_TEL:  //选择电话
                this.type = TYPE_TEL;

                appMessageType.setChecked(false);
                shortMessageType.setChecked(false);
                telType.setChecked(true);

                appMessageType.setTextColor(getResources().getColor(R.color.common_blue));
                shortMessageType.setTextColor(getResources().getColor(R.color.common_blue));
                telType.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The channel toggles just call setType; the remaining two cases drive the resend flow.
        switch (v.getId()) {
            case R.id.appMessageType:
                setType(TYPE_INNER_APP);
                break;
            case R.id.shortMessageType:
                setType(TYPE_SHORT_MESSAGE);
                break;
            case R.id.telType:
                setType(TYPE_TEL);
                break;

            case R.id.tv_show_resend:
                // Each tap flips resend mode: entering it shows the submit bar sized to the
                // current selection, while leaving it restores the short-message channel and
                // clears the selection.
                isResend = !isResend;
                if (messageUnCofirmFragment == null) {
                    messageUnCofirmFragment = new MessageUnCofirmFragment(msgId);
                }
                if (isResend) {   //显示重发布局
                    messageUnCofirmFragment.setResend(true);
                    tvShowResend.setText("取消");
                    if (messageUnCofirmFragment.getSelectedTels().size() > 0) {   //选中项大于0
                        // For example, three selected numbers give an enabled button reading
                        // 确定(3); with none selected it is disabled and unnumbered.
                        btnResendSubmit.setEnabled(true);
                        btnResendSubmit.setText("确定(" + messageUnCofirmFragment.getSelectedTels().size() + ")");
                    } else { //选中项等于0
                        btnResendSubmit.setEnabled(false);
                        btnResendSubmit.setText("确定");
                    }
                    layoutResend.setVisibility(View.VISIBLE);
                } else {  //隐藏重发布局
                    type=TYPE_SHORT_MESSAGE;
                    setType(type);
                    messageUnCofirmFragment.setResend(false);
                    messageUnCofirmFragment.resetSelectedTels();
                    // Whether the toggle stays visible depends on what getSelectedTels reports
                    // after resetSelectedTels.
                    if (messageUnCofirmFragment.getSelectedTels().size() > 0) {
                        tvShowResend.setText("再次提醒");
                        tvShowResend.setVisibility(View.VISIBLE);
                    } else {
                        tvShowResend.setText("取消");
                        tvShowResend.setVisibility(View.GONE);
                    }
                    layoutResend.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_resend_submit:
                msgId = getIntent().getStringExtra("msgId");
                // 2 is TYPE_SHORT_MESSAGE: only this channel also sends a text through sendSms,
                // while resendBdMessage below runs for every channel.
                if (type==2) {
                    StringBuilder telSb = new StringBuilder();
                    // Joins the selected numbers with commas and no trailing separator; for
                    // example, [a, b, c] gives "a,b,c".
                    for (int i = 0; i < messageUnCofirmFragment.getSelectedTels().size(); i++) {
                        if (i == messageUnCofirmFragment.getSelectedTels().size() - 1) {
                            telSb.append(messageUnCofirmFragment.getSelectedTels().get(i));
                        } else {
                            telSb.append(messageUnCofirmFragment.getSelectedTels().get(i)).append(",");
                        }
                    }
                    // The text names the current user's XM and says voice when ttype is 1,
                    // otherwise text. The current time in milliseconds is passed as a string, and
                    // with no callback given, this call's outcome is not reported.
                    NetRequest.sendSms(telSb.toString(), (CacheData.user.XM + "发来一条" + ((ttype == 1) ? "语音" : "文字") + "消息提醒，去短码通确认。"), System.currentTimeMillis() + "", null);
                }
                // The server reply counts as success only if its body contains 成功; either way,
                // resend mode ends.
                NetRequest.resendBdMessage(type, msgId, messageUnCofirmFragment.getSelectedTels(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showCenter(DingMessageConfirmActivity.this, "发送失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains("成功")) {
                            ToastUtils.showCenter(DingMessageConfirmActivity.this, "发送成功");
                        } else {
                            ToastUtils.showCenter(DingMessageConfirmActivity.this, "发送失败");
                        }
                        isResend = false;
                        // The activity may be destroyed before the reply arrives; unbind has then
                        // nulled the views, so the method stops after the toast.
                        if (tvShowResend == null) {
                            return;
                        }
                        messageUnCofirmFragment.setResend(false);
                        messageUnCofirmFragment.resetSelectedTels();
                        if (messageUnCofirmFragment.getSelectedTels().size() > 0) {
                            tvShowResend.setText("再次提醒");
                            tvShowResend.setVisibility(View.VISIBLE);
                        } else {
                            tvShowResend.setText("取消");
                            tvShowResend.setVisibility(View.GONE);
                        }
                        layoutResend.setVisibility(View.GONE);
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick() {
        if (isResend) {
            messageUnCofirmFragment.setResend(true);
            tvShowResend.setText("取消");
            if (messageUnCofirmFragment.getSelectedTels().size() > 0) {
                btnResendSubmit.setEnabled(true);
                btnResendSubmit.setText("确定(" + messageUnCofirmFragment.getSelectedTels().size() + ")");
            } else {
                btnResendSubmit.setEnabled(false);
                btnResendSubmit.setText("确定");
            }
            layoutResend.setVisibility(View.VISIBLE);
        } else {
            messageUnCofirmFragment.setResend(false);
            tvShowResend.setText("再次提醒");
            layoutResend.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        // All three extras are read here; a missing ttype becomes 0, which selects the text
        // wording for SMS reminders.
        msgId = getIntent().getStringExtra("msgId");
        uid = getIntent().getStringExtra("uid");
        ttype=getIntent().getIntExtra("ttype",0);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // The tabs take their titles from the adapter's getPageTitle, which shows counts of "0"
        // until request returns.
        tabLayout.setupWithViewPager(mViewPager);
        request(msgId);
        // The fragment is created here if the adapter has not yet done so, so the item-click
        // listener can always be registered; getItem reuses the same field.
        if (messageUnCofirmFragment == null) {
            messageUnCofirmFragment = new MessageUnCofirmFragment(msgId);
        }
        messageUnCofirmFragment.setOnItemClickListener(this);
    }

    public void request(String msgId) {
        // A null msgId skips the request entirely, leaving the counts as they were.
        if (msgId != null) {
            NetRequest.getUnConfirmBdMessageList(msgId, new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    FToastUtils.showMsg("网络不给力");
                }

                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        // The body is parsed into MsgConfirmRpRet; a null parse result and a null
                        // inner result both show the same fetch-failure message.
                        MsgConfirmRpRet result = JsonUtil.Json2T(response, MsgConfirmRpRet.class);
                        if (result == null) {
                            FToastUtils.showMsg("拉取消息必达失败");
                        } else {
                            MsgConfirmRp bean=result.getResult();
                            if(bean==null) {
                                FToastUtils.showMsg("拉取消息必达失败");
                            }else {
                                // success is compared with the string "true", not a boolean; any
                                // other value shows the data-failure toast.
                                if (bean.getSuccess().equals("true")) {
                                    // A null mViewPager means the views were already unbound, so a
                                    // late reply updates nothing.
                                    if(mViewPager!=null&&bean.getModel()!=null){
                                        // A null or empty list leaves the previous count, so the
                                        // title keeps "0"; for example, 4 confirmed entries make
                                        // Coirmcounts "4".
                                        if (bean.getModel().getConfirm() != null && bean.getModel().getConfirm().size() > 0) {
                                            Coirmcounts=bean.getModel().getConfirm().size()+"";
                                        }


                                        if (bean.getModel().getUnconfirm() != null && bean.getModel().getUnconfirm().size() > 0) {

                                            unCoirmcounts=bean.getModel().getUnconfirm().size()+"";

                                            // Any exception while comparing the user name with uid
                                            // is only printed, so the toggle keeps its current
                                            // visibility.
                                            try {
                                                if (TokenResponseEntity.getUserName().equals(uid)) {
                                                    tvShowResend.setText("再次提醒");
                                                    tvShowResend.setVisibility(View.VISIBLE);
                                                } else {
                                                    tvShowResend.setVisibility(View.GONE);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // Notifying the adapter lets the tabs bound in initData
                                        // read the new counts through getPageTitle.
                                        if (mSectionsPagerAdapter != null) {
                                            mSectionsPagerAdapter.notifyDataSetChanged();
                                        }

                                    }
                                } else {
                                    FToastUtils.showMsg("数据获取失败");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reached through the debounced listener the binder sets on rl_cancel.
     */
    @OnClick(R.id.rl_cancel)
    public void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the bound fields, which the network callbacks test for
        // null.
        ButterKnife.unbind(this);
    }

    /**
     * Serves exactly two pages from the activity's fragment fields: unconfirmed at 0 and confirmed
     * at 1.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for either page while msgId is null, and for any position other than 0
            // or 1.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (msgId != null) {
                        if (messageUnCofirmFragment == null) {
                            messageUnCofirmFragment = new MessageUnCofirmFragment(msgId);
                        }
                        fragment = messageUnCofirmFragment;
                    }
                    break;
                case 1:
                    if (msgId != null) {
                        if (messageCofirmFragment == null) {
                            messageCofirmFragment = new MessageCofirmFragment(msgId);
                        }
                        fragment = messageCofirmFragment;
                    }
                    break;
                default:
                    return null;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles embed the current counts; for example, unCoirmcounts "5" gives 未确认 (5), and
            // any other position gets null.
            String title=null;
            switch (position) {
                case 0:
                    title="未确认 ("+unCoirmcounts+")";
                    break;
                case 1:
                    title="已确认 ("+Coirmcounts+")";
                    break;
            }
            return title;
        }
    }
}
