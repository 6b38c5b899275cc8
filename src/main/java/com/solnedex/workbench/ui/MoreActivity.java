/*
 * Shows the signed-in user's name and avatar with a set of rows leading to profile, invitation,
 * advanced settings, feedback, about, QR code, activities, points store, sign-in and the secretary
 * chat. ButterKnife binds the views in onCreate and releases them in onDestroy, and every row tap
 * goes to Click, which switches on the view id. onResume reloads the name and avatar each time the
 * screen returns, refilling the user cache first when no user name is stored. The back key sends
 * the app to the home screen instead of closing this activity. onItemClick serves the group-chat
 * and Xxbd entries of XxbdAccessPopupWindow.
 */
package com.solnedex.workbench.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.sign.activity.SignedMainPageActivity;
import com.solnedex.workbench.sign.activity.SignedScoreExchangeActivity;
import com.solnedex.workbench.ui.base.HomeBaseAppComptActivity;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.widget.XxbdAccessPopupWindow;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

/**
 * 设置
 */

public class MoreActivity extends HomeBaseAppComptActivity implements XxbdAccessPopupWindow.OnItemClickListener{
    public static final String TAG = MoreActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private MoreActivity mActivity;
    public static final int REQUEST_CODE_CHANGE_PWD = 0x00;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.qr_code)
    ImageView mQrCode;
    @Bind(R.id.user_info)
    RelativeLayout mUserInfo;
    @Bind(R.id.set_integral)
    RelativeLayout mSetIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, and bind before initView, because
        // initView uses mToolbar.
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.more_activity);
        ButterKnife.bind(this);
        initView();
        initListener();
    }


    private void initListener() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    private void initView() {
        //初始化MoreActivity的Toolbar
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // The layout's dual-SIM row is the more page's; here the SIM screen is reached from the settings.
        findViewById(R.id.set_sk).setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty stored user name triggers CacheData.cacheUpdate, so CacheData.user is refreshed
        // before it is read below.
        if (TextUtils.isEmpty(TokenResponseEntity.getUserName())) {
            CacheData.cacheUpdate();
        }
        //获取用户名和头像
        firmContactByTel = BusinessManager.getUserByTel(CacheData.user.CHM, CacheData.user.JTID);
        PicHeadUtil.setSingleAvatar(firmContactByTel.IMG_URL, firmContactByTel.XB, avatar);
        tv_user_name.setText(firmContactByTel.XM);

    }

    Contact firmContactByTel;

    /**
     * The binder attaches this method to each listed id; an id that matches no case does nothing.
     */
    @OnClick({R.id.avatar, R.id.set_invite, R.id.set_feedback, R.id.set_update, R.id.qr_code,
            R.id.set_of_more, R.id.user_info, R.id.set_gift, R.id.set_integral, R.id.dmt_secretary,R.id.ll_singin})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                PicHeadUtil.setUmengClick(this, "my_avatar");
                Intent intent = new Intent(this, AvaterDetailActivity.class);
                intent.putExtra("tel", TokenResponseEntity.getUserName());
                startActivity(intent);
                break;
            case R.id.set_invite:
                //邀请朋友
                PicHeadUtil.setUmengClick(this, "my_invite");
                // Opens the same contact picker MeetingActivity uses, here with invitation flags
                // and a count of 1000, and does not wait for a result.
                Intent smsIntent = new Intent(this, SelectFirmContactActivity.class);
                smsIntent.putExtra("IS_INVATION", true);
                smsIntent.putExtra("IS_SHOW_SELF", false); //是否显示自己
                smsIntent.putExtra("CREATE_GROUP", false);
                smsIntent.putExtra("count", 1000);
                smsIntent.putExtra("IS_ADD_APPROVAL", true);
                smsIntent.putExtra("IS_ACTIVITY", true);
                startActivity(smsIntent);
                break;
            case R.id.set_of_more:
                //高级设置
                startActivity(new Intent(this, SetOfMoreActivity_.class));
                break;
            case R.id.set_feedback:
                PicHeadUtil.setUmengClick(this, "my_feedback");
                //帮助与反馈
                startActivity(new Intent(this, SetFeedBackActivity.class));
                break;
            case R.id.set_update:
                //关于我们
                PicHeadUtil.setUmengClick(this, "my_help");
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.user_info:
                //显示用户详细信息
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.dmt_secretary://董秘通
                PicHeadUtil.setUmengClick(this, "message_secretary");
                // The same SECRETARY property feeds both the conversation id lookup and the
                // address extra, keeping the two in step.
                int conversationId = MsgUtil.getConversationId(0, PropertiesUtil.getProperties("SECRETARY"), 0);
                Intent intent1 = new Intent(this, MessageActivity.class);
                intent1.putExtra("conversation_id", conversationId);
                intent1.putExtra("message_title", "短码小秘书");
                intent1.putExtra("address", PropertiesUtil.getProperties("SECRETARY"));//此处传入固定的董秘通   address
                intent1.putExtra("chat_type", 0);
                intent1.putExtra("PANEL_TYPE", 1);
                startActivity(intent1);
                break;
            case R.id.qr_code://我的二维码
                PicHeadUtil.setUmengClick(this, "my_QR_code");
                startActivity(new Intent(this, QRCodeActivity.class));
                break;
            case R.id.set_gift://活动
                PicHeadUtil.setUmengClick(this, "my_activity");
                startActivity(new Intent(this, GiftActivity.class));

                break;
            case R.id.set_integral://积分商城
                PicHeadUtil.setUmengClick(this, "my_score");
                // Before each of these two entries, network state is refreshed into the shared
                // BusinessManager.NETWORK_STATUS. Only "close" blocks them, showing the
                // netexception string at the bottom.
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(this);
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    Intent intent2 = new Intent(this, SignedScoreExchangeActivity.class);
                    intent2.putExtra("1", true);
                    startActivity(intent2);
                } else {
                    ToastUtil.showBottom(this, getResources().getString(R.string.netexception));
                }
                break;
            case R.id.ll_singin://签到
                PicHeadUtil.setUmengClick(this, "my_sign");
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(this);
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    SignedMainPageActivity.showActivity(this);
                } else {
                    ToastUtil.showBottom(this, getResources().getString(R.string.netexception));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.p_create_conversation://创建群聊
                if (!CommonUtils.isNetWork(this)) {
                    FToastUtils.showMsg("无网络");
                    return;
                }
                Intent intent = new Intent(this, SelectFirmContactActivity.class);
                // The bundle is empty, so no "select" extra is sent, unlike MeetingActivity's add
                // button. CREATE_GROUP true marks this launch of the picker as group creation.
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("IS_ADD_APPROVAL", true);
                intent.putExtra("IS_SHOW_SELF", false);    //是否显示自己
                intent.putExtra("CREATE_GROUP", true);    //是否创建群聊
                intent.putExtra("count", 1000);
                startActivity(intent);
                break;
            case R.id.p_xxbd_access:
                if (!CommonUtils.isNetWork(this)) {
                    FToastUtils.showMsg("无网络");
                    return;
                }
                startActivity(new Intent(this, XxbdCreate_.class));
                break;
        }

    }
}
