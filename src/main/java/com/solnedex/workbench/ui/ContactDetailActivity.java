/*
 * Shows one contact's details and the actions that can be taken on them. onCreate reads the
 * Contact and a "sex" flag from the Intent, then setUpView fills the text views and picks which
 * buttons to show. That choice depends on the contact's fields, CacheData.user and the group
 * lookup in BusinessManager, and on dual-SIM devices setUpView also builds the SIM-choice bubble
 * in advance. Taps and long presses arrive through the ButterKnife bindings: Click switches on the
 * view id to open reminder, chat, SMS or invite flows or to dial. onLongClick copies a field's
 * text to the clipboard and shows the menu popup built in initPop, and the toolbar's right item
 * offers saving the contact locally.
 */
package com.solnedex.workbench.ui;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.melmemex.tt.tools.ToastUtils;
import com.melmemex.tt.widget.popupWindow.MenuPopupWindow;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ability.utils.UMengUtlis;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.module.smsmms.ui.ComposeMessageActivity;
import com.solnedex.workbench.ui.adapter.SendAllSmsPresenter;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.activity.MessageActivity;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.SimUtil;
import com.solnedex.workbench.ui.view.BubbleView;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.common.pojo.JtmcEntity;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人详情界面
 */
public class ContactDetailActivity extends BaseActivity implements MenuPopupWindow.ItemClickListener
{
    private static final String TAG = "Operation";

    @Bind(R.id.layout_person_detail_title)
    BaseToolbar toolbar;

    /**
     * These row containers serve as popup anchors for the number, short-number, mail and
     * work-phone fields in onLongClick, and they also receive long presses themselves.
     */
    @Bind(R.id.rl_chm)
    RelativeLayout rlChm;
    @Bind(R.id.ll_dhm)
    LinearLayout llDhm;
    @Bind(R.id.ll_mail)
    LinearLayout llMain;
    @Bind(R.id.ll_work_tel)
    LinearLayout llWorkTel;
    /**
     * 短号类型
     **/
    public static final int TYPE_SHORT_PHONE = 3;
    public Contact contact;
    /**
     * Intent extra key under which callers must put a Serializable Contact; onCreate reads it with
     * getSerializableExtra.
     */
    public static final String CONTACT = "CONTACT";
    /*
    * 头像
    * */
    @Bind(R.id.txt_person_detail_avatar)
    ImageView image;

    /**
     * 姓名
     **/
    @Bind(R.id.txt_person_detail_name)
    TextView name;

    /**
     * 性别
     **/
    @Bind(R.id.iv_person_detail_sex)
    ImageView iv_sex;

    /**
     * 办公电话
     **/
    @Bind(R.id.txt_person_detail_worktel)
    TextView tv_work;

    /**
     * 职务
     **/
    @Bind(R.id.txt_person_detail_position)
    TextView position;

    /**
     * 公司
     **/
    @Bind(R.id.txt_person_detail_company)
    TextView company;

    /**
     * 提醒
     **/
    @Bind(R.id.btn_person_detail_remind)
    Button reach_access;

    /**
     * 微聊
     **/
    @Bind(R.id.btn_person_detail_msg)
    Button im_access;

    /**
     * 号码
     **/
    @Bind(R.id.txt_person_detail_num)
    TextView phoneNumber;

    /**
     * 电话
     **/
    @Bind(R.id.img_person_detail_call)
    ImageView call_number;

    /**
     * 短信
     **/
    @Bind(R.id.img_person_detail_msg)
    ImageView send_Msg;

    /**
     * 短号
     **/
    @Bind(R.id.txt_person_detail_short)
    TextView shortNumber;

    /**
     * 短号电话
     **/
    @Bind(R.id.img_person_detail_short_call)
    ImageView call_short;

    /**
     * 短号短信
     **/
    @Bind(R.id.img_person_detail_short_msg)
    ImageView send_short;

    /**
     * 邮箱
     **/
    @Bind(R.id.txt_person_detail_mail)
    TextView email;

    /**
     * 发邮件
     **/
    @Bind(R.id.img_person_detail_send_mail)
    ImageView send_mail;

    @Bind(R.id.txt_person_detail_remark)
    TextView mTxtPersonDetailRemark;

    @Bind(R.id.txt_person_detail_invite)
    TextView mInvite;

    /**
     * Group record looked up by the contact's JTID in setUpView; its JTMC supplies the first part
     * of the company line.
     */
    private JtmcEntity jtmc;

    /**
     * Read from the "sex" Intent extra and set to "" when absent, so setUpView's equals check
     * needs no null test. The value "Individual" hides the sex icon and the remind and chat
     * buttons.
     */
    private String IndividulFlag;

    /**
     * Created only when TApplication.isDual is true and stays null otherwise, so every use of it
     * sits behind the same flag.
     */
    private BubbleView dialog;

    /**
     * Title view inside the dual-SIM bubble; Click sets its text just before showing the bubble.
     */
    private TextView type;

    /**
     * Built once in initPop with this activity as its item listener; showPopupWindow does nothing
     * while it is null.
     */
    MenuPopupWindow menuPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_activity);
        ButterKnife.bind(this);
        try
        {
            // A failed read or cast finishes the activity, and a missing extra leaves contact null
            // so it finishes below. finish only requests the close, so execution still continues
            // into initPop and setUpView.
            contact = (Contact)getIntent().getSerializableExtra(CONTACT);
            IndividulFlag = getIntent().getStringExtra("sex");
            if (IndividulFlag == null){
                IndividulFlag = "";
            }
        }
        catch (Exception e)
        {
            finish();
        }
        if (contact == null)
        {
            finish();
        }

        // initPop must run before any long press can arrive, since onLongClick shows
        // menuPopupWindow. setUpView needs the bound views, so both calls follow ButterKnife.bind.
        initPop();
        setUpView();
    }
    public void initPop() {
        menuPopupWindow = new MenuPopupWindow(this).build();
        menuPopupWindow.setItemClickListener(this);
    }

    /**
     * view is the anchor the popup is placed against and textview is the field whose text was
     * copied. For the name, position and company fields both are the same view.
     */
    public void showPopupWindow(View view, TextView textview) {
        if (menuPopupWindow!= null) {
            menuPopupWindow.show(view, textview);
        }
    }

    /**
     * Depends on contact and IndividulFlag from onCreate and on the bound views. The visibility
     * rules below run in order, so a later rule can hide a control that an earlier one left
     * visible.
     */
    private void setUpView()
    {
        initbar();

        // Covers the case where onCreate has already called finish: an empty Contact lets the rest
        // of setup run without dereferencing null.
        if (contact == null)
        {
            contact = new Contact();
        }
        name.setText(contact.XM);
        position.setText(contact.ZW);
        phoneNumber.setText(contact.CHM);
        tv_work.setText(contact.BGDH);
        //根据性别去选择性别图片背景
        if ("0".equals(contact.XB))
        {
            // Only XB "0" and "1" set an icon; any other value, null included, leaves the layout's
            // own image.
            iv_sex.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_user_male_pressed));
        }
        else if ("1".equals(contact.XB))
        {
            iv_sex.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.add_user_female_pressed));
        }
        //个人通讯录的联系人隐藏性别和操作按钮
        if (IndividulFlag.equals("Individual")) {
            // Entries marked "Individual" keep their text fields but lose the sex icon and the
            // remind and chat buttons.
            iv_sex.setVisibility(View.GONE);
            reach_access.setVisibility(View.GONE);
            im_access.setVisibility(View.GONE);
        }

        shortNumber.setText(contact.DHM);
        // The short-number call and SMS icons appear only when the contact and CacheData.user both
        // have a non-empty DHM and the same JTID. Otherwise the regular-number call and SMS icons
        // are shown, so exactly one of the two pairs is made visible here.
        if (!TextUtils.isEmpty(contact.DHM) && !TextUtils.isEmpty(CacheData.user.DHM)
                && CacheData.user.JTID == contact.JTID)
        {
            shortNumber.setText(contact.DHM);
            call_short.setVisibility(View.VISIBLE);
            send_short.setVisibility(View.VISIBLE);
        }
        else
        {
            call_number.setVisibility(View.VISIBLE);
            send_Msg.setVisibility(View.VISIBLE);
        }

        // The company line joins the group name and the department. JTMC "A" with BMIDMC "B" gives
        // "A  B" with two spaces, and a null BMIDMC appends the nulldepart string instead. A
        // missing group or an empty JTMC leaves the line empty.
        jtmc = BusinessManager.getToJtmc(contact.JTID);
        if (jtmc != null && !TextUtils.isEmpty(jtmc.JTMC))
        {
            if (contact.BMIDMC == null)
            {
                company.setText(jtmc.JTMC + getString(R.string.nulldepart));
            }
            else
            {
                company.setText(jtmc.JTMC + "  " + contact.BMIDMC);
            }
        }
        else
        {
            company.setText("");
        }

        if (contact.EMAIL != null && !TextUtils.isEmpty(contact.EMAIL))
        {
            email.setText(contact.EMAIL);
            send_mail.setVisibility(View.GONE);
        }
        else
        {
            send_mail.setVisibility(View.GONE);
        }

        // When the contact's CHM equals TokenResponseEntity.getUserName(), the remind, chat, mail
        // and invite controls are hidden. getUserName() must not return null here, or the equals
        // call throws.
        if (TokenResponseEntity.getUserName().equals(contact.CHM))
        {
            im_access.setVisibility(View.GONE);
            reach_access.setVisibility(View.GONE);
            send_mail.setVisibility(View.GONE);
            mInvite.setVisibility(View.GONE);
        }
        // Together with the check above, invite stays visible only when JDGT is true and the
        // contact is not the user's own number.
        if (!contact.JDGT)
        {
            mInvite.setVisibility(View.GONE);
        }
        //备注
        mTxtPersonDetailRemark.setText(contact.BZ);
        PicHeadUtil.setSingleAvatar(contact.IMG_URL, contact.XB,image);
        // The SIM-choice bubble is built once here rather than on each tap. Its two rows show
        // TApplication.sim1 and sim2 and dial the contact through SimUtil.call with index 0 or 1.
        if (TApplication.isDual){
            LayoutInflater factory = LayoutInflater.from(this);//提示框
            View view = factory.inflate(R.layout.dialog_dual, null);
            type = (TextView) view.findViewById(R.id.name);
            TextView firstLine = (TextView) view.findViewById(R.id.sim1);
            TextView secondLine = (TextView) view.findViewById(R.id.sim2);
            TextView cancel = (TextView) view.findViewById(R.id.cancel);

            firstLine.setText(TApplication.sim1);
            secondLine.setText(TApplication.sim2);

            // One listener serves all three rows by switching on the clicked id. Each branch
            // dismisses the bubble through the dialog field, which is assigned a few lines below,
            // before any tap can happen.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()){
                        case R.id.sim1:
                            SimUtil.call(ContactDetailActivity.this,contact,0);
                            dialog.dismiss();
                            break;
                        case R.id.sim2:
                            SimUtil.call(ContactDetailActivity.this,contact,1);
                            dialog.dismiss();
                            break;
                        case  R.id.cancel:
                            dialog.dismiss();
                            break;
                    }
                }
            };

            firstLine.setOnClickListener(click);
            secondLine.setOnClickListener(click);
            cancel.setOnClickListener(click);

            dialog = new BubbleView(this,view);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Places the bubble at the bottom-left with a horizontal offset of TApplication.width
            // and lets a touch outside close it.
            params.gravity = Gravity.LEFT|Gravity.BOTTOM;
            params.x = TApplication.width;
            params.y = 0;
            dialog.getWindow().setWindowAnimations(R.style.dialog_bottom_animation);
            dialog.getWindow().setAttributes(params);
            dialog.isTouchOutside(true);
        }
    }

    /**
     * 初始化头部
     */
    private void initbar()
    {
        //设置toolbar的View样式
        toolbar.setNavigationIcon(R.drawable.icon_white_back);
        // The back arrow only finishes the activity; it does not pass through the back-key
        // handling in onKeyDown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbar.showRightRes(R.id.img_person_detail_setting);
        // Only the img_person_detail_setting item is handled, opening the save-contact dialog.
        // Returning false for any other item leaves it to default handling.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){
                    case R.id.img_person_detail_setting:
                        queryWhetherSaveContact();
                        return true;
                }
                return false;
            }
        });
    }

    @OnLongClick({ R.id.txt_person_detail_name    ,
            R.id.txt_person_detail_position    ,
            R.id.txt_person_detail_company     ,
            R.id.rl_chm                        ,
            R.id.txt_person_detail_num         ,
            R.id.ll_dhm                        ,
            R.id.ll_mail                       ,
            R.id.txt_person_detail_mail        ,
            R.id.ll_work_tel                   ,
            R.id.txt_person_detail_worktel                   ,
            R.id.txt_person_detail_short ,
            R.id.rl_user_info })
    public boolean onLongClick(View view) {
        // Each case copies the field's text to the clipboard first and then shows the popup, and
        // an empty field does nothing. A row and its inner text view share a case, so a long press
        // on either behaves the same.
        switch (view.getId()){
            case R.id.txt_person_detail_name:
                if (name.getText().length() > 0) {
                    setTextToClipBoard(name.getText().toString());
                    showPopupWindow(name,name);
                }
                break;
            case R.id.txt_person_detail_position:
                if (position.getText().length() > 0) {
                    setTextToClipBoard(position.getText().toString());
                    showPopupWindow(position, position);
                }
                break;
            case R.id.txt_person_detail_company:
                if (company.getText().length() > 0) {
                    setTextToClipBoard(company.getText().toString());
                    showPopupWindow(company, company);
                }
                break;
            case R.id.rl_chm:
            case R.id.txt_person_detail_num:
                if (phoneNumber.getText().length() > 0) {
                    setTextToClipBoard(phoneNumber.getText().toString());
                    showPopupWindow(rlChm, phoneNumber);
                }
                break;
            case R.id.ll_dhm:
            case R.id.txt_person_detail_short:
                if (shortNumber.getText().length() > 0) {
                    setTextToClipBoard(shortNumber.getText().toString());
                    showPopupWindow(llDhm, shortNumber);
                }
                break;
            case R.id.ll_mail:
            case R.id.txt_person_detail_mail:
                if (email.getText().length() > 0) {
                    setTextToClipBoard(email.getText().toString());
                    showPopupWindow(llMain, email);
                }
                break;
            case R.id.ll_work_tel:
            case R.id.txt_person_detail_worktel:
                if (tv_work.getText().length() > 0) {
                    setTextToClipBoard(tv_work.getText().toString());
                    showPopupWindow(llWorkTel, tv_work);
                }
                break;
        }
        // Always returns true, so the press is consumed; this also keeps phoneNumber and
        // shortNumber from firing their click after a long press. Ids without a case, such as
        // rl_user_info, do nothing.
        return true;
    }
    @OnClick({ R.id.btn_person_detail_remind    ,
            R.id.btn_person_detail_msg      ,
            R.id.img_person_detail_call     ,
            R.id.img_person_detail_msg      ,
            R.id.txt_person_detail_short    ,
            R.id.txt_person_detail_num,
            R.id.img_person_detail_short_call ,
            R.id.img_person_detail_short_msg  ,
            R.id.txt_person_detail_invite })
    public void Click(View v) {
        switch (v.getId()){
            case R.id.btn_person_detail_remind:
                // The reminder screen takes its preselected recipients as an ArrayList under
                // SELECTED_CONTACTS, so the single contact is wrapped in a one-item list.
                ArrayList<Contact> selects = new ArrayList<Contact>();
                selects.add(contact);
                Intent intent2 = new Intent(this, XxbdCreate_.class);
                intent2.putExtra("SELECTED_CONTACTS", selects);// 初始化已选的联系人
                startActivity(intent2);
                break;

            case R.id.btn_person_detail_msg:
                // The chat screen is addressed by the contact's CHM and titled with XM.
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("address", contact.CHM);
                intent.putExtra("message_title", contact.XM);
                intent.putExtra("chat_type", 0);
                intent.putExtra("user_type", 2);

                startActivity(intent);
                break;

            // Exceptions from dialing are only printed here, whereas callPhone also shows a toast.
            case R.id.img_person_detail_call:
                try
                {
                    CallUtils.callFirmContact(v.getContext(), contact);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.img_person_detail_msg:
                // The UMeng event is recorded before the composer opens, so it is counted even if
                // starting the screen fails. The composer takes its recipients as an ArrayList of
                // Contact under "select".
                UMengUtlis.umengEvent(this, "detail_send_sms");
                try
                {
                    Intent intent3 = new Intent(this, ComposeMessageActivity.class);
                    ArrayList<Contact> contacts4 = new ArrayList<Contact>();
                    contacts4.add(contact);
                    intent3.putExtra("select", contacts4);
                    startActivity(intent3);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_person_detail_num:
                break;

            case R.id.img_person_detail_short_call:
                // On dual-SIM devices the tap opens the SIM-choice bubble built in setUpView
                // instead of dialing directly.
                if (TApplication.isDual){
                    type.setText("拨打电话:");
                    dialog.show();
                }else {
                    callPhone(TYPE_SHORT_PHONE);
                }
                break;

            /**
             * 短号
             */
            case R.id.txt_person_detail_short:
                // Dials only when the short-number field shows text, so with an empty DHM the tap
                // does nothing.
                TextView tv = (TextView) v;
                String tel = tv.getText().toString();
                if (tel != null && !tel.equals(""))
                {
                    CallUtils.callFirmContact(v.getContext(), contact);
                }
                break;

            case R.id.img_person_detail_short_msg:
                UMengUtlis.umengEvent(this, "detail_send_sms");
                try
                {
                    Intent intent6 = new Intent(this, ComposeMessageActivity.class);
                    ArrayList<Contact> contacts6 = new ArrayList<Contact>();
                    contacts6.add(contact);
                    intent6.putExtra("select", contacts6);
                    startActivity(intent6);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

            case R.id.txt_person_detail_invite:
                // The invite SMS uses the invite_sms string as its body and a one-contact list;
                // the UMeng event is logged before sending.
                UMengUtlis.umengEvent(this, "邀请拉新");
                try
                {
                    List<Contact> inviteContacts = new ArrayList<>();
                    inviteContacts.clear();
                    inviteContacts.add(contact);
                    // 发送短信
                    new SendAllSmsPresenter(getResources()
                            .getString(R.string.invite_sms), inviteContacts, this, false).sendSMS();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void callPhone(int type)
    {
        try
        {
            // A failure is printed and also shown to the user as a short toast.
            CallUtils.callFirmContact(this, contact);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "拨打电话失败", Toast.LENGTH_SHORT).show();
            
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // On back, TApplication.exit is called with this component first, and the key still
            // reaches super.onKeyDown afterwards.
            TApplication.getInstance().exit(getComponentName(), true);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void queryWhetherSaveContact()
    {
        // This local Dialog is separate from the dialog field that holds the dual-SIM bubble, and
        // inside this method the name refers only to the local one.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_save_contact, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The width is three quarters of the screen width, with the division done first: 1082
        // pixels gives 1082 / 4 = 270, times 3 = 810, rather than 811.
        params.width = mDisplayMetrics.widthPixels / 4 * 3;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        TextView tvSave = (TextView)view.findViewById(R.id.btn_person_detail_save);
        tvSave.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Dismisses before saving, so the dialog is gone by the time the result toast
                // appears.
                dialog.dismiss();
                doSaveToLocal();
            }
        });

        TextView tvCancel = (TextView)view.findViewById(R.id.btn_person_detail_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void doSaveToLocal()
    {
        boolean bSuccess = false;
        try
        {
            // An exception shows the failure toast and returns early, so only one toast appears.
            bSuccess = BusinessManager.insertLocal(this, contact);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Toast.makeText(this, "添加联系人失败", Toast.LENGTH_SHORT).show();
            return;
            
        }
        if (bSuccess)
        {
            Toast.makeText(this, "添加联系人成功", Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Every non-success outcome other than a thrown error shows the "already in contacts"
            // message.
            Toast.makeText(this, "该联系人已在通讯录中", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onItemClick(View v) {
        // The copy already happened in onLongClick before the popup was shown, so this only
        // confirms it with a centered toast.
        ToastUtils.showCenter(this, "内容已复制到剪贴板");
    }

    @Override
    public void onItemLongClick(View v) {
    }

    //将信息保存到剪切板
    public void    setTextToClipBoard(String s){
        // Uses the android.content.ClipboardManager text API, so s replaces the current clipboard
        // content.
        ClipboardManager cmb=(ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(s);
        cmb.getText();
    }
}
