/*
 * Builds the "more" tab, a settings-style page of rows, and routes taps on them to other screens.
 * The row fields are filled by the MoreFragment_ subclass when the view is created, and that
 * subclass then calls afterViews. Each onResume redraws the avatar and name from CacheData.user,
 * refreshing the cache first when no user name is stored. Click sends each of its twelve IDs to
 * one screen, and the network-dependent rows check connectivity before they go. onItemClick
 * handles taps from XxbdAccessPopupWindow and also checks the network first.
 */
package com.solnedex.workbench.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.network.NetUtil;
import com.solnedex.workbench.sign.activity.SignedMainPageActivity;
import com.solnedex.workbench.sign.activity.SignedScoreExchangeActivity;
import com.solnedex.workbench.ui.AboutActivity;
import com.solnedex.workbench.ui.AvaterDetailActivity;
import com.solnedex.workbench.ui.GiftActivity;
import com.solnedex.workbench.ui.InfoActivity;
import com.solnedex.workbench.ui.MoreActivity;
import com.solnedex.workbench.ui.QRCodeActivity;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.SetFeedBackActivity;
import com.solnedex.workbench.ui.SetOfMoreActivity_;
import com.solnedex.workbench.ui.SimSetActivity;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.ToastUtil;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.widget.XxbdAccessPopupWindow;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PropertiesUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 更多
 */
@EFragment(R.layout.more_activity)
public class MoreFragment extends MainBaseFragment implements XxbdAccessPopupWindow.OnItemClickListener {
    /**
     * Holds the simple name of MoreActivity, not of this fragment.
     */
    public static final String TAG = MoreActivity.class.getSimpleName();

    /**
     * View fields are null until the subclass binds them and again after onDestroyView, so read
     * them only while the view exists.
     */
    @ViewById(R.id.avatar)
    ImageView avatar;
    @ViewById(R.id.user_info)
    RelativeLayout mUserInfo;
    @ViewById(R.id.qr_code)
    ImageView mQrCode;
    @ViewById(R.id.set_sk)
    RelativeLayout mSetSk;
    @ViewById(R.id.set_integral)
    RelativeLayout mSetIntegral;
    @ViewById(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewById(R.id.toolbar)
    Toolbar mToolbar;

    @AfterViews
    public void afterViews(){
        initView();

    }

    private void initView() {
        // An empty title clears the toolbar's default text.
        mToolbar.setTitle("");
        // When TApplication.isDual is false the set_sk row is hidden, so its Click branch cannot
        // be reached.
        if (!TApplication.isDual) {
            mSetSk.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.isEmpty is true for both null and "", and either one triggers
        // CacheData.cacheUpdate before CacheData.user is read below.
        if (TextUtils.isEmpty(TokenResponseEntity.getUserName())) {
            CacheData.cacheUpdate();
        }
        // This runs on every resume, not once, so the avatar and name are re-read from CacheData
        // each time the tab comes back into view.
        PicHeadUtil.setSingleAvatar(CacheData.user.IMG_URL, CacheData.user.XB, avatar);
        tv_user_name.setText(CacheData.user.XM);
    }

    /**
     * Every ID listed here gets a click listener from MoreFragment_ and must have a case below, or
     * the default branch ignores it.
     */
    @Click({R.id.user_info, R.id.set_gift, R.id.set_invite, R.id.qr_code, R.id.set_integral, R.id.set_of_more, R.id.set_feedback, R.id.set_update, R.id.dmt_secretary, R.id.ll_singin, R.id.set_sk, R.id.avatar})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.avatar:
                // Most branches record a click under a key through PicHeadUtil.setUmengClick
                // before navigating; set_sk, user_info and set_of_more record nothing.
                PicHeadUtil.setUmengClick(getContext(), "my_avatar");
                Intent intent10 = new Intent(getContext(), AvaterDetailActivity.class);
                intent10.putExtra("tel", TokenResponseEntity.getUserName());
                startActivity(intent10);
                break;
            case R.id.set_sk:
                Intent intent9 = new Intent(getContext(), SimSetActivity.class);
                startActivity(intent9);
                break;
            case R.id.qr_code:
                PicHeadUtil.setUmengClick(getContext(), "my_QR_code");
                Intent intent8 = new Intent(getContext(), QRCodeActivity.class);
                startActivity(intent8);
                break;
            case R.id.ll_singin:
                PicHeadUtil.setUmengClick(getContext(), "my_sign");
                // The status is written to the shared BusinessManager.NETWORK_STATUS before it is
                // tested. Only the value "close" blocks the sign-in screen; any other value opens
                // it.
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getContext());
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    SignedMainPageActivity.showActivity(getContext());
                } else {
                    ToastUtil.showBottom(getActivity(), getResources().getString(R.string.netexception));
                }
                break;
            case R.id.user_info:
                Intent informationIntent = new Intent(getContext(), InfoActivity.class);
                startActivity(informationIntent);
                break;
            case R.id.set_invite:
                PicHeadUtil.setUmengClick(getContext(), "my_invite");
                Intent ptipIntent = new Intent(getContext(), SelectFirmContactActivity.class);
                //是否邀请
                ptipIntent.putExtra("IS_INVATION", true);
                ptipIntent.putExtra("IS_SHOW_SELF", false);
                //是否创建群组
                ptipIntent.putExtra("CREATE_GROUP", false);
                //可选人数
                ptipIntent.putExtra("count", 1000);
                ptipIntent.putExtra("IS_ADD_APPROVAL", true);
                ptipIntent.putExtra("IS_ACTIVITY", true);
                startActivity(ptipIntent);
                break;
            case R.id.dmt_secretary:
                PicHeadUtil.setUmengClick(getContext(), "message_secretary");
                // The SECRETARY property is read twice, once to derive the conversation ID and
                // once as the address, so both refer to the same contact.
                int secretary_conversation_id = MsgUtil.getConversationId(
                        0, PropertiesUtil.getProperties("SECRETARY"), 0);
                Intent intent6 = new Intent(getContext(),
                        MessageActivity.class);
                intent6.putExtra("conversation_id",
                        secretary_conversation_id);
                intent6.putExtra("message_title", "短码小秘书");
                intent6.putExtra("address", PropertiesUtil.getProperties("SECRETARY"));
                intent6.putExtra("chat_type", 0);
                intent6.putExtra("PANEL_TYPE", 1);
                startActivity(intent6);
                break;
            case R.id.set_gift:
                PicHeadUtil.setUmengClick(getContext(), "my_activity");
                startActivity(new Intent(getContext(), GiftActivity.class));
                break;
            case R.id.set_integral:
                PicHeadUtil.setUmengClick(getContext(), "my_score");
                // Same network gate as ll_singin: the score exchange screen opens only when the
                // refreshed status is not "close".
                BusinessManager.NETWORK_STATUS = NetUtil.checkNetStatus(getContext());
                if (!BusinessManager.NETWORK_STATUS.equals("close")) {
                    Intent intent7 = new Intent(getContext(), SignedScoreExchangeActivity.class);
                    intent7.putExtra("1", true);
                    startActivity(intent7);
                } else {
                    ToastUtil.showBottom(getActivity(), getResources().getString(R.string.netexception));
                }
                break;
            case R.id.set_of_more:
                Intent intent = new Intent(getContext(),
                        SetOfMoreActivity_.class);
                startActivity(intent);
                break;
            case R.id.set_feedback:
                PicHeadUtil.setUmengClick(getContext(), "my_feedback");
                Intent intent2 = new Intent(getContext(),
                        SetFeedBackActivity.class);
                startActivity(intent2);
                break;
            case R.id.set_update:
                PicHeadUtil.setUmengClick(getContext(), "my_help");
                Intent intent3 = new Intent(getContext(), AboutActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view) {
        // Both items check the network first and, when it is down, show "无网络" and return without
        // navigating. IDs not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.p_create_conversation://发起群聊
                if (!CommonUtils.isNetWork(getContext())) {
                    FToastUtils.showMsg("无网络");
                    return;
                }
                Intent intent = new Intent(getContext(), SelectFirmContactActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("IS_ADD_APPROVAL", true);
                intent.putExtra("IS_SHOW_SELF", false);
                // Unlike the set_invite row, this opens the same contact picker with CREATE_GROUP
                // true to start a group chat.
                intent.putExtra("CREATE_GROUP", true);
                intent.putExtra("count", 1000);
                startActivity(intent);
                break;
            case R.id.p_xxbd_access://信息报送接入
                if (!CommonUtils.isNetWork(getContext())) {
                    FToastUtils.showMsg("无网络");
                    return;
                }
                startActivity(new Intent(getContext(), XxbdCreate_.class));
                break;
        }
    }

}
