package com.solnedex.workbench.ui.littlec.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import com.littlec.sdk.entity.CMMember;
import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.FragmentViewPageAdapter;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.littlec.XListView;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;
import com.solnedex.workbench.ui.littlec.utils.SendMailUtils;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;
import com.solnedex.workbench.ui.littlec.view.CirclePageIndicator;
import com.solnedex.workbench.ui.mail.ChooseMailActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements
        OnTouchListener,Toolbar.OnMenuItemClickListener {
    public static int small_img_width_3;
    public static int small_img_width_4;
    private String at_address;
    private RelativeLayout edittext_layout;
    private RelativeLayout rl_at_notify;
    private ImageView img_at_member;
    private View buttonSetModeKeyboard;
    private ImageView buttonSetModeVoice;
    private ImageView buttonSetModeCancel;
    private TextView buttonSend;
    private View buttonPressToSpeak;
    private ImageView btnMore;
    private int chatType;
    private RelativeLayout expressionContainer;
    private boolean hasAt;
    boolean hasOtherPage;
    private Intent intent;
    private RelativeLayout ll_face_container;
    private int mAtPosition;
    private String mCurrentRecipient;
    private DisplayMetrics mDisplayMetrics;
    private EditText mEditTextContent;
    private XListView mListView;
    @Bind(R.id.message_title)
    BaseToolbar mMessageTitle;
    @Bind(R.id.title)
    AlwaysMarqueeTextView mTextViewTitle;
    private InputMethodManager manager;
    private ImageView message_emoji;
    private ImageView message_emoji_new;
    private ImageView message_emoji_new_1;
    private ImageView micImage;
    private View more;
    private View recordingContainer;
    private TextView recordingHint;
    private String title;
    private VoiceRecorder voiceRecorder;

    private Drawable[] micImages;
    private RelativeLayout btnContainer;

    private PowerManager.WakeLock wakeLock;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private boolean isDelete = false;
    private List<GroupMember> groupMemberList = new ArrayList<>();
    private ArrayList<GroupMember> memberList = new ArrayList<>();

    private void initViewPageIndicator() {
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.pager);
        final ArrayList<Map<String, Object>> mData = getIconData(panelType, chatType);
        FragmentViewPageAdapter mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), mData);
        mViewPageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item map must hold an Integer under "type"; another type or a missing key
                // throws here. Types 1 to 5 and 8 have actions, and any other type is ignored.
                int type = (int) mData.get(position).get("type");
                TLogUtils.d("lyn", "" + type);
                switch (type) {


                    case 1:
                        MessageActivity.this.doTakePicture(view);
                        break;

                    case 2:
                        MessageActivity.this.doSelectPicture(view);
                        break;

                    case 3:
                       showVideoSelect();

                        break;

                    case 4:
                        MessageActivity.this.doSelectFile(view);
                        break;
                    case 5:
                        jumpMsgMustReach();
                        break;
                    // Mail is offered only for one-to-one chats. chatType 1 is a group chat and
                    // only gets a notice.
                    case 8:
                        if (chatType == 1) {
                            FToastUtils.showMsg("群聊不支持邮件~~");
                        } else if (chatType == 0) {  //个人聊天
                            final String account = PreferenceUtils.getMailAccount(MessageActivity.this, TokenResponseEntity.getUserName() + "defaultmail", "mymail");
                            // With no saved account, the user is sent to pick a mail account and
                            // nothing is sent.
                            if (account.equals("")) {
                                FToastUtils.showMsg("您未添加邮箱，请去邮箱页面添加账号~~");
                                Intent intent = new Intent(MessageActivity.this, ChooseMailActivity.class);
                                startActivity(intent);
                            } else {
                                try {
                                    // Any exception from the contact lookup or from the send leads
                                    // to the catch below.
                                    Contact maker = BusinessManager.getFirmContactByPhoneNumber1(mCurrentRecipient);
                                    String toEmail = maker.EMAIL;
                                    SendMailUtils sendMail = new SendMailUtils(MessageActivity.this,
                                            account, toEmail, mHandler);
                                    sendMail.sendMail();  //发送邮件
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // 取不到收件人邮箱时，以空收件人发送
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            SendMailUtils sendMail = new SendMailUtils(MessageActivity.this,
                                                    account, "", mHandler);
                                            sendMail.sendMail();
                                        }
                                    });
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }


            }
        });
        mPager.setAdapter(mViewPageAdapter);
        mIndicator.setViewPager(mPager);
    }


    /**
     * 视频选择对话框
     */
    public void showVideoSelect() {
        View view = View
                .inflate(this, R.layout.dialog_message_video_select,
                        null);
        final Dialog dialog = new Dialog(this, R.style.Theme_WorkLogDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom of the screen and spans its full width.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置全屏宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        TextView tv_update_log = (TextView) view.findViewById(R.id.tv_update_log);
        TextView tv_delete_log = (TextView) view.findViewById(R.id.tv_delete_log);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_update_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice starts its action and then closes the dialog; cancel only closes it.
                doTakeVideo();
                dialog.dismiss();
            }
        });
        tv_delete_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSelectVideo();
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true); // 设置点击外面关闭
        dialog.show();

    }

    protected void initView(){

        rl_at_notify = (RelativeLayout) findViewById(R.id.rl_at_notify);
        img_at_member = (ImageView) findViewById(R.id.img_at_member);
        recordingContainer = findViewById(R.id.recording_container);
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        mTextViewTitle = (AlwaysMarqueeTextView) findViewById(R.id.title);
        mListView = (XListView) findViewById(R.id.list_message);
        mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
        buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        buttonSetModeVoice = (ImageView) findViewById(R.id.btn_set_mode_voice);
        buttonSetModeCancel = (ImageView) findViewById(R.id.chat_icon_cancel);
        buttonSend = (TextView) findViewById(R.id.btn_send);
        buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
        expressionContainer = (RelativeLayout) findViewById(R.id.ll_face_container);
        btnContainer = (RelativeLayout) findViewById(R.id.ll_btn_container);
        iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
        iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
        btnMore = (ImageView) findViewById(R.id.btn_more);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        more = findViewById(R.id.more);
        // panelType must be read before initViewPageIndicator, which builds the panel items from
        // it. Panel type 1 hides the detail and call menu items and the voice input button.
        panelType = getIntent().getIntExtra("PANEL_TYPE", 0);

        if (panelType == 1) {
            mMessageTitle.goneRightRes(R.id.show_single_detail,R.id.phonecall);
            buttonSetModeVoice.setVisibility(View.GONE);
        }else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }
        initViewPageIndicator();

        // Text passed in the launching intent is pre-filled and switches the input bar to send
        // mode.
        String text = intent.getStringExtra("text");
        if(!TextUtils.isEmpty(text)){
            mEditTextContent.setText(text);
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }
        // The eight recording animation frames are loaded once here.
        micImages = new Drawable[]{ContextCompat.getDrawable(this,R.drawable.record_animate_01),
                ContextCompat.getDrawable(this,R.drawable.record_animate_02),
                ContextCompat.getDrawable(this,R.drawable.record_animate_03),
                ContextCompat.getDrawable(this,R.drawable.record_animate_04),
                ContextCompat.getDrawable(this,R.drawable.record_animate_05),
                ContextCompat.getDrawable(this,R.drawable.record_animate_06),
                ContextCompat.getDrawable(this,R.drawable.record_animate_07),
                ContextCompat.getDrawable(this,R.drawable.record_animate_08)};

        // The emoji grid starts on tab 0, which matches message_emoji being the tab highlighted
        // below.
        EmojiManager.initEmojiGrid(this, findViewById(R.id.ll_face_container), mEditTextContent,0);

        // Focus goes to the surrounding layout so the edit text does not start focused.
        edittext_layout.requestFocus();

        voiceRecorder = new VoiceRecorder(this, mHandler);
        buttonPressToSpeak.setOnTouchListener(new PressToSpeakListen());

        mEditTextContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                } else {
                    edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
                }

            }
        });
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            // The send button replaces the more button whenever there is text. It also does so
            // with empty text while the cancel icon is visible.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else if (buttonSetModeCancel.getVisibility() == View.VISIBLE) {
                    btnMore.setVisibility(View.GONE);
                    buttonSend.setVisibility(View.VISIBLE);
                } else {
                    btnMore.setVisibility(View.VISIBLE);
                    buttonSend.setVisibility(View.GONE);
                }
                // Input is capped at 1000 characters only while the cancel icon is visible.
                // Otherwise the cap is Integer.MAX_VALUE, which is effectively no limit. The
                // filters are reset on every change.
                if (buttonSetModeCancel.getVisibility() != View.VISIBLE) {
                    mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                } else {
                    mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                }

                // The member picker opens only when a group chat's text ends with "@" and the
                // change was not a deletion. afterTextChanged clears isDelete after every change,
                // so the flag covers one edit at most.
                String str = s.toString();
                //@处理
                if (!isDelete && chatType == 1&&str.endsWith("@")) {
                    //打开选择群成员界面
                    int index = str.lastIndexOf("@");
                    // Because str ends with "@", index is length - 1 and str_s is the single
                    // character before it. For "abc@" that is "c", which matches and returns as an
                    // email address. For "hi @" it is " ", so the picker opens. An "@" at position
                    // 0 skips this check.
                    if(index>=1){
                        //若@符号前面是字母、数字或下划线，即表示邮箱地址

                        String str_s=str.substring(index-1,str.length()-1);
                        if(checkCharSequence(str_s)){
                            return;
                        }
                    }
                    // Reached only when the "@" is not email-like. Returning above skips the
                    // picker, but the send button and length filter are already updated by then.
                    Intent intent = new Intent(MessageActivity.this, SelectGroupMemberActivity.class);
                    Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
                    // A missing group, or one with a single member, opens no picker.
                    if(currGroup!=null&&currGroup.getMembersCount()>1){
                        //判断群成员数量
                        if (memberList.size() == 0) {
                            // memberList is filled once and reused, so later "@" entries pass the
                            // same list. The current user is left out, compared by id ignoring
                            // case.
                            for (CMMember member : currGroup.getMembers()) {
                                if (!TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(member.getMemberId())) {
                                    GroupMember tempMember = new GroupMember();
                                    tempMember.setId(member.getMemberId());
                                    tempMember.setName(member.getMemberNick());
                                    memberList.add(tempMember);
                                }
                            }
                        }
                        // The result comes back with request code 777, and groupMemberList carries
                        // the members already chosen.
                        intent.putExtra("selectedMember", (Serializable) groupMemberList);
                        intent.putExtra("groupMember", memberList);
                        startActivityForResult(intent, 777);
                    }


                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                isDelete = false;
            }
        });

        mEditTextContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setEditClicked(v);
                Editable vEdit = mEditTextContent.getEditableText();
                ForegroundColorSpan[] spans = vEdit.getSpans(0,
                        vEdit.length(), ForegroundColorSpan.class);
                // Without colored spans, a click only does setEditClicked.
                if (spans.length == 0) {
                    return;
                }
                // A caret placed inside a colored span, ends included, is moved to that span's
                // end, so typing never lands inside a colored span. Only the first span that
                // contains the caret is used.
                int position = mEditTextContent.getSelectionStart();

                for (int i = 0; i < spans.length; i++) {
                    int start = vEdit.getSpanStart(spans[i]);
                    int end = vEdit.getSpanEnd(spans[i]);
                    if (position >= start && position <= end) {
                        mEditTextContent.setSelection(end);
                        break;
                    }
                }
            }
        });

        ll_face_container = (RelativeLayout) findViewById(R.id.ll_face_container);
        message_emoji =  (ImageView) findViewById(R.id.message_emoji);
        message_emoji_new =  (ImageView) findViewById(R.id.message_emoji_new);
        message_emoji_new_1 =  (ImageView) findViewById(R.id.message_emoji_new_1);
        // The selected tab is drawn #f2f2f2 and the other two #ffffff. Each tab reloads the grid
        // with its own index, 0, 1 or 2.
        message_emoji.setBackgroundColor(Color.parseColor("#f2f2f2"));
        message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
        message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));

        message_emoji.setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                message_emoji.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(),ll_face_container, mEditTextContent,0);
            }
        });

        findViewById(R.id.message_emoji_new).setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                message_emoji_new.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(),ll_face_container, mEditTextContent,1);
            }
        });

        findViewById(R.id.message_emoji_new_1).setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(), ll_face_container, mEditTextContent,2);
            }
        });
    }


    private static boolean checkCharSequence(CharSequence str){
        // Needs at least one ASCII letter, digit or underscore and nothing else, so an empty
        // string does not match.
        String regex="^[0-9A-Za-z_]+$";
        return str.toString().matches(regex);
    }

    private HashMap<Integer, GifImageView> mGifMap = new HashMap<Integer, GifImageView>();

    // 遍历GIF视图，目前不做处理
    private final void resumeGifShow() {
        Iterator<Entry<Integer, GifImageView>> iter = mGifMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Integer, GifImageView> entry = iter.next();
        }
    }

    // 遍历GIF视图，目前不做处理
    private final void pauseGifShow() {
        Iterator<Entry<Integer, GifImageView>> iter = mGifMap.entrySet().iterator();
        while (iter.hasNext()) {
            Entry<Integer, GifImageView> entry = iter.next();
        }
    }

    private void setUpView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard hidden when this window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Thumbnail widths are a quarter and a third of the screen width; for example, 1080 px
        // gives 270 and 360. These fields are static, so the activity set up last decides them for
        // every reader.
        small_img_width_4 = mDisplayMetrics.widthPixels / 4;
        small_img_width_3 = mDisplayMetrics.widthPixels / 3;

        // create power lock
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "cmchat");

        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list, including move and up events, closes the keyboard and all
                // bottom panels.
                hideKeyboard();
                more.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                expressionContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.GONE);
                int ea = event.getAction();

                switch (ea) {
                    case MotionEvent.ACTION_DOWN:
                        pauseGifShow();
                        break;
                    case MotionEvent.ACTION_UP:
                        resumeGifShow();
                        break;
                }

                // Returning false leaves scrolling and item clicks to the list itself.
                return false;
            }
        });

        mListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case OnScrollListener.SCROLL_STATE_IDLE:
                        // Idle with the last row visible means the list rests at the bottom; this
                        // branch only logs.
                        if (mListView.getLastVisiblePosition() == view.getCount() - 1) {
                            MyLogger.getLogger("onScrollFinished").e("isAtBottom");
                        }
                        break;
                    case OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }



            @Override
            public void onScroll(AbsListView view,int firstVisibleItem,int visibleItemCount,int totalItemCount) {
                // hasOtherPage latches on the first scroll where the list no longer fits on
                // screen. The @ notice is therefore checked only then, not on later scrolls.
                if (totalItemCount > visibleItemCount && !hasOtherPage) {
                    hasOtherPage = true;

                    // The notice shows only if mAtPosition is above the first visible row.
                    if (hasAt && mAtPosition<firstVisibleItem){
                        rl_at_notify.setVisibility(View.VISIBLE);
                        Contact atContact = BusinessManager.getFirmContactByTel(at_address);
                        // An unknown contact triggers a lookup request and leaves the avatar unset
                        // for now.
                        if (atContact == null) {
                            BusinessManager.getContactRequest(at_address, null);
                        } else {
                            PicHeadUtil.setSingleAvatar(atContact.IMG_URL,atContact.XB,img_at_member);
                        }

                        // Tapping the notice scrolls to mAtPosition and hides it.
                        rl_at_notify.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mListView.smoothScrollToPosition(mAtPosition);
                                rl_at_notify.setVisibility(View.GONE);
                            }
                        });
                    }

                }

            }

        });
    }

}
