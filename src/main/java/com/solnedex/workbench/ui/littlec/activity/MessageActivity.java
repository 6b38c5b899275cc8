package com.solnedex.workbench.ui.littlec.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.util.LruCache;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.utils.MyLogger;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.base.BaseToolbar;
import com.solnedex.workbench.ui.littlec.CMContract;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.littlec.XListView;
import com.solnedex.workbench.ui.littlec.bean.AnnouncementEntity;
import com.solnedex.workbench.ui.littlec.bean.GroupMember;
import com.solnedex.workbench.ui.littlec.view.AlwaysMarqueeTextView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity
        implements View.OnTouchListener, Toolbar.OnMenuItemClickListener {
    private static final MyLogger logger = MyLogger.getLogger("MessageActivity");

    /**
     * Tokens passed to the query handler to tell apart which query a result belongs to. Values
     * must stay distinct.
     */
    private static final int TOKEN_QUERY_MSG_LIST = 0x64;
    private static final int TOKEN_QUERY_CONVERSATION = 0x65;
    private static final int TOKEN_QUERY_MSG_DRAFT = 0x66;
    private static final int TOKEN_QUERY_IMAGES = 0xC9;
    private static final String SELECTION_QUERY_CONVERSATION = "_recipient_address = ? ";

    // 数据库消息查询条件
    private static final String SELECTION_QUERY_MESSAGE_LIST = "_conversation_id = ? AND (_content_type != 0 OR _status != 0 ) ";

    /**
     * Only content type 1 matches, so type -1 messages, which also open as images on click, are
     * not collected here.
     */
    private static final String SELECT_CURRENT_CONVERSATION_IMAGES = "_conversation_id = ? AND (_content_type == 1 ) ";

    private static final int POSTION_MESSAGE_COPY = 0;
    private static final int POSTION_MESSAGE_DELETE = 1;
    private static final int POSTION_MESSAGE_FORWARD = 2;

    @Bind(R.id.message_title)
    BaseToolbar mMessageTitle;
    @Bind(R.id.title)
    AlwaysMarqueeTextView mTextViewTitle;
    public static final String CONVERSATIONID = "conversation_id";
    public static final String CHATTYPE = "chat_type";
    public static final String TEXT = "text";
    public static final String ADDRESS = "address";
    public static final String TITLE = "message_title";
    public static final String USER_TYPE = "user_type";
    public static final String COMPANY = "company";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    /**
     * Request codes come back in activity results, so each must differ from every other request
     * code here (18 to 25, 29, 99 and 1929).
     */
    public static final int SEND_SINGLE_MESSAGE = 1929;
    private static final int SEND_MULTI_FORWARD_MESSAGE = 99;
    /**
     * 位置
     */
    public static final int REQUEST_CODE_LOCATION = 23;
    public static final int REQUEST_CODE_FILE = 24;
    public static final int REQUEST_CODE_VCARD = 25;
    /**
     * 请求相册
     */
    public static final int REQUEST_CODE_PIC_LOCAL = 19;
    /**
     * 拍照
     */
    public static final int REQUEST_CODE_PIC_CAMERA = 18;
    /**
     * 视频
     */
    public static final int REQUEST_CODE_VIDEO = 20;
    /**
     * 语音留言
     */
    public static final int REQUEST_CODE_VOICE_MAIL = 21;
    /**
     * 签署短信
     */
    public static final int REQUEST_CODE_SMS = 22;

    /* 录音音量刷新 */
    public static final int VOICE_REFRESH = 1;

    /* 长时间触摸触发 */
    public static final int VOICE_TIP = 2;

    /* （播放）录音时间太长 */
    public static final int VOICE_LONG = 3;
    private static final int MESSAGE_TYPE_RECV_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 3;
    private static final int MESSAGE_TYPE_RECV_GIF = 15;
    private static final int MESSAGE_TYPE_SENT_GIF = 16;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 2;
    private static final int MESSAGE_TYPE_SYSTEM_MSG = 7;
    private static final int MESSAGE_TYPE_NOTIFY = 6;
    private static final int MESSAGE_TYPE_RECV_VIDEO = 9;
    private static final int MESSAGE_TYPE_SENT_VIDEO = 8;
    private static final int MESSAGE_TYPE_SENT_CALLOUT = 10;
    private static final int MESSAGE_TYPE_RECV_CALLIN = 11;
    /**
     * 短信
     */
    private static final int MESSAGE_TYPE_SENT_SMS = 12;
    private static final int MESSAGE_TYPE_SENT_LOCATION = 13;
    private static final int MESSAGE_TYPE_RECV_LOCATION = 14;
    private static final int MESSAGE_TYPE_RECV_VCARD = 17;
    private static final int MESSAGE_TYPE_SENT_VCARD = 18;
    //富文本消息
    private static final int MESSAGE_TYPE_RECV_RICH_TEXT = 19;
    private static final int MESSAGE_TYPE_SENT_RICH_TEXT = 20;
    //文件消息
    private static final int MESSAGE_TYPE_SENT_FILE = 22;
    private static final int MESSAGE_TYPE_RECV_FILE = 21;
    /**
     * Static, so the message to forward is kept across activity instances until it is reset.
     */
    public static CMMessage mForwardMessage = null;
    /**
     * Byte budget of each hard cache: 4 * 1024 * 1024 = 4,194,304 bytes, measured by the sizeOf
     * overrides.
     */
    private static final int HARD_CACHE_SIZE = 1024 * 1024 * 4;
    /**
     * Entry count, not bytes, for both soft caches; it is also used as the maps' initial capacity.
     */
    private static final int SOFT_CACHE_CAPACITY = 40;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 29;
    private static final int MAX_SMS_LENGTH = 1000;
    boolean hasOtherPage;
    /**
     * Built once per instance from the application's resources, so TApplication must already exist
     * when the activity is constructed. The order must match the POSTION_MESSAGE_ constants.
     */
    private final String[] charSequences = {
            TApplication.getInstance().getResources().getString(R.string.menu_copy_message),
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message),
            TApplication.getInstance().getResources().getString(R.string.menu_forward_message)
    };
    private final String[] charSequences_other = {
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message),
            TApplication.getInstance().getResources().getString(R.string.menu_forward_message)
    };

    private final String[] charSequences_delete = {
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message)
    };
    private int chatType;

    private int company;

    private String title;

    private DisplayMetrics mDisplayMetrics;

    private Dialog mListDialog;
    private boolean notShowTip = true;
    private HashMap<Integer, MessageAdapter.ViewHolder> mViewHoldMap = new HashMap<>();
    private HashMap<Integer, GifImageView> mGifMap = new HashMap<>();
    private List<String> editStrings = new ArrayList<>();
    private boolean isDelete = false;
    private boolean isFirtIn = true;
    private boolean isShowSpeechNotice = true;
    private Dialog conferenceConfirmDialog = null;
    private int outgoAnim = R.drawable.chatting_outgo_playing_audio;
    private int outgoVoiceMailAnim = R.drawable.chatting_outgo_playing_voicemail;
    private int incomAnim = R.drawable.chatto_voice_playing_animate;
    private int defOut = R.drawable.chatto_voice_playing_f3;
    private int defVoiceMailOut = R.drawable.icon_send_voicemail3;
    private int defIn = R.mipmap.chatto_voice_playing_f3_gray;

    ArrayList<String> previewImages = new ArrayList<>();

    private String currentUrl = "";
    /**
     * Static and public, so every instance and any other class shares these widths.
     */
    public static int small_img_width_4;
    public static int small_img_width_3;
    /**
     * Per-activity first tier, sized in bytes rather than entries. Entries pushed out fall into
     * the static soft cache below.
     */
    private final LruCache<String, byte[]> sHardByteCache =
            new LruCache<String, byte[]>(HARD_CACHE_SIZE) {

                @Override
                public int sizeOf(String key, byte[] value) {
                    // Byte arrays are charged by length, so one 4 MiB array fills the whole cache.
                    return value.length;
                }

                @Override
                protected void entryRemoved(
                        boolean evicted, String key, byte[] oldValue, byte[] newValue) {
                    // LruCache also calls this on explicit remove and on replacement (evicted
                    // false), so a value demoted here may still be live. Demoted entries keep
                    // their key and can be looked up in the soft cache after leaving the hard
                    // cache.
                    sSoftByteCache.put(key, new SoftReference<byte[]>(oldValue));
                }
            };

    private final LruCache<String, Bitmap> sHardBitmapCache =
            new LruCache<String, Bitmap>(HARD_CACHE_SIZE) {

                @Override
                public int sizeOf(String key, Bitmap value) {
                    // Bitmap size in bytes. For example, a 100x100 ARGB_8888 bitmap has 400 row
                    // bytes, so 400 * 100 = 40,000 bytes, and about 104 such bitmaps fit the 4 MiB
                    // budget.
                    return value.getRowBytes() * value.getHeight();
                }

                @Override
                protected void entryRemoved(
                        boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
                }
            };

    /**
     * Static second tier shared by every MessageActivity instance. The access-order flag (true)
     * makes iteration least-recently-used first, so removeEldestEntry drops the stalest key.
     * Values are soft references the GC may clear, so a hit can still return null from get().
     */
    private static final HashMap<String, SoftReference<Bitmap>> sSoftBitmapCache =
            new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_CAPACITY, 0.75f, true) {

                private static final long serialVersionUID = -4947307721765054309L;

                @Override
                public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
                    return super.put(key, value);
                }

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                    // Caps the map at SOFT_CACHE_CAPACITY entries; the 41st put evicts the least
                    // recently accessed key. The static field is assigned before any put can run,
                    // so the reference is set here.
                    return sSoftBitmapCache.size() > SOFT_CACHE_CAPACITY;
                }
            };

    private static final HashMap<String, SoftReference<byte[]>> sSoftByteCache =
            new LinkedHashMap<String, SoftReference<byte[]>>(SOFT_CACHE_CAPACITY, 0.75f, true) {

                private static final long serialVersionUID = -4947307721765054309L;

                @Override
                public SoftReference<byte[]> put(String key, SoftReference<byte[]> value) {
                    return super.put(key, value);
                }

                @Override
                protected boolean removeEldestEntry(
                        Map.Entry<String, SoftReference<byte[]>> eldest) {
                    // Same 40-entry LRU cap as the bitmap soft cache.
                    return sSoftByteCache.size() > SOFT_CACHE_CAPACITY;
                }
            };

    private int totleCount = 0;

    private int convId = -1;

    private boolean isFirstLoad = true;
    private Drawable[] micImages;
    private EditText mEditTextContent;
    private int unReadCount;

    private XListView mListView;

    private String mCurrentRecipient;

    private RelativeLayout btnContainer;
    private ImageView locationImgview;
    private ImageView btnMore;
    private TextView buttonSend;
    private ImageView buttonSetModeVoice;
    private ImageView buttonSetModeCancel;
    private View buttonSetModeKeyboard;
    private View more;
    private RelativeLayout edittext_layout;
    private ImageView iv_emoticons_normal;
    private ImageView iv_emoticons_checked;
    private RelativeLayout ll_face_container;
    private ImageView message_emoji;
    private ImageView message_emoji_new;
    private ImageView message_emoji_new_1;
    private View buttonPressToSpeak;
    // 表情布局
    private RelativeLayout expressionContainer;
    private List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
    private ArrayList<GroupMember> memberList = new ArrayList<GroupMember>();
    // 按住说话录音控件
    private View recordingContainer;
    private ImageView micImage;
    private TextView recordingHint;
    private VoiceRecorder voiceRecorder;
    private PowerManager.WakeLock wakeLock;
    private String mBoolean;

    private HashMap<String, String> restrict;
    private AnnouncementEntity mJsonFromAnn = null;
    private String chooseType = null;
    private boolean isCanSendAgain = true;

    private View.OnClickListener mClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A message under R.id.image_tag wins over the view's plain tag. Views
                    // carrying neither are ignored.
                    if (v.getTag(R.id.image_tag) instanceof CMMessage || v.getTag() instanceof CMMessage) {
                        CMMessage msg = null;
                        if (v.getTag(R.id.image_tag) != null) {
                            msg = (CMMessage) v.getTag(R.id.image_tag);
                        } else {
                            msg = (CMMessage) v.getTag();
                        }
                        switch (msg.getContentType()) {
                            // Content types -1 and 1 both open the image viewer with the body
                            // content.
                            case -1:
                                showImage(msg.getMessageBody().getContent());
                                break;

                            case 1:
                                showImage(msg.getMessageBody().getContent());
                                break;

                            case 2:
                                // The audio icon is looked up inside the clicked view, so the view
                                // tagged with an audio message must contain R.id.iv_audio.
                                ImageView img = (ImageView) v.findViewById(R.id.iv_audio);
                                playAudio(img, msg);
                                break;
                            case 4:
                                showVideo(msg.getMessageBody().getContent());
                                break;
                            case 6:
                                showFile(msg.getMessageBody().getContent());
                                break;
                            case 7:
                                doPhoneCall(v);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };

    private MessageAdapter mAdapter;
    private Intent intent;
    private String at_address;
    private MessageQueryHandler mQueryHandler;
    private ContentObserver mUserInfoUpdateObserver = new UserInfoObserver();
    private InputMethodManager manager;
    private ImageView img_at_member;
    private RelativeLayout rl_at_notify;

    private View.OnLongClickListener mLongClickListener =
            new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (v.getTag(R.id.image_tag) instanceof CMMessage || v.getTag() instanceof CMMessage) {
                        final CMMessage message;
                        if (v.getTag(R.id.image_tag) != null) {
                            message = (CMMessage) v.getTag(R.id.image_tag);
                        } else {
                            message = (CMMessage) v.getTag();
                        }
                        // Content types 0, 11 and 3 get copy, delete and forward. The media and
                        // file types below get delete and forward only. Types 7 and 15 get delete
                        // only, and any other type shows no dialog.
                        if (message.getContentType() == 0
                                || message.getContentType() == 11
                                || message.getContentType() == 3) {
                            // Item positions must match the order of charSequences: copy = 0,
                            // delete = 1, forward = 2, as the POSTION_MESSAGE_ constants state.
                            mListDialog =
                                    DialogFactory.getListDialog(
                                            MessageActivity.this,
                                            title,
                                            charSequences,
                                            new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view,
                                                        int position,
                                                        long id) {
                                                    switch (position) {
                                                        case POSTION_MESSAGE_COPY:
                                                            doCopyItemMessage(message.getId());
                                                            break;
                                                        case POSTION_MESSAGE_DELETE:
                                                            doDeleteItemMessage(message);
                                                            break;
                                                        case POSTION_MESSAGE_FORWARD:
                                                            doForwardItemMessage(message);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    mListDialog.dismiss();
                                                }
                                            });
                        } else if (message.getContentType() == 1
                                || message.getContentType() == -1
                                || message.getContentType() == 2
                                || message.getContentType() == 4
                                || message.getContentType() == 10
                                || message.getContentType() == 14
                                || message.getContentType() == 6) {

                            mListDialog =
                                    DialogFactory.getListDialog(
                                            MessageActivity.this,
                                            title,
                                            charSequences_other,
                                            new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view,
                                                        int position,
                                                        long id) {
                                                    switch (position) {
                                                        // Positions index charSequences_other, where delete
                                                        // comes first, so they differ from the
                                                        // POSTION_MESSAGE_ constants.
                                                        case 0:
                                                            doDeleteItemMessage(message);
                                                            break;
                                                        case 1:
                                                            doForwardItemMessage(message);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    mListDialog.dismiss();
                                                }
                                            });

                        } else if (message.getContentType() == 7 || message.getContentType() == 15) {
                            mListDialog =
                                    DialogFactory.getListDialog(
                                            MessageActivity.this,
                                            title,
                                            charSequences_delete,
                                            new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent,
                                                        View view,
                                                        int position,
                                                        long id) {
                                                    switch (position) {
                                                        case 0:
                                                            doDeleteItemMessage(message);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    mListDialog.dismiss();
                                                }
                                            });
                        }
                    }
                    // The long click is always consumed, even when no dialog is shown, so a normal
                    // click never follows it.
                    return true;
                }
            };

    private int mAtPosition;
    private boolean isAllSelected;
    private boolean hasAt;

    private File cameraFile;
    private org.xutils.common.Callback.Cancelable cancelable;
    /**
     * A Handler built with no looper argument binds to the creating thread's looper, here the UI
     * thread, so these view updates run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_REFRESH:
                    if (msg.arg1 <= 1) {
                        micImage.setImageDrawable(micImages[0]);
                    } else {
                        // Maps the volume level in arg1 to a mic frame: 1 or less gives frame 0, 8
                        // or more gives frame 7, otherwise arg1 - 1 (level 5 gives index 4).
                        // micImages therefore needs at least 8 drawables.
                        micImage.setImageDrawable(micImages[msg.arg1 >= 8 ? 7 : msg.arg1 - 1]);
                    }
                    break;
                case VOICE_TIP:
                    // The countdown must not overwrite the cancel-send hint while notShowTip is
                    // set. Otherwise the remaining seconds in arg1 are shown.
                    if (!(recordingHint.getText().toString().equals(
                            getString(R.string.msg_msg_voice_do_cancel_send_2)) && notShowTip)) {
                        recordingHint.setText("您最多还可以说 " + msg.arg1 + " 秒");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case VOICE_LONG:
                    recordingHint.setText(R.string.msg_msg_voice_press_speak);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    // arg1 carries the recorded duration. Only a positive duration is sent; zero
                    // or negative shows the too-short toast, and the recording panel is hidden in
                    // both cases.
                    int durationA = msg.arg1;
                    if (durationA > 0) {
                        sendMessageAudio(voiceRecorder.getVoiceFilePath(durationA), durationA);
                    } else {

                        Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * These maps are keyed by an integer, separate for upload and download progress.
     */
    private HashMap<Integer, String> downLoadfileSizeMap = new HashMap<Integer, String>();
    private HashMap<Integer, String> upLoadfileSizeMap = new HashMap<Integer, String>();
    private HashMap<Integer, Boolean> downLoadBoolean = new HashMap<Integer, Boolean>();

    // 返回：有文件正在下载时先确认，再取消下载并退出
    private View.OnClickListener doBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A non-empty downLoadBoolean means at least one download is in progress. Exit then
            // waits for the user to confirm, which cancels the request before finishing.
            if (downLoadBoolean.size() > 0) {
                DialogUtils.confirmDialog(MessageActivity.this, "温馨提示",
                        "您有文件正在下载，退出将停止下载文件。",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelable.cancel();
                                finish();
                            }
                        }, null);
            } else {
                // Clears the current recipient before finishing.
                MessageHandle.getInstance().setCurrentRecipient(null);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frament_message);
        // Binding must follow setContentView so that the @Bind fields find their views in the
        // inflated layout.
        ButterKnife.bind(this);
        // The true flag makes the observer also fire for changes to URIs under the group and user
        // content URIs.
        getContentResolver().registerContentObserver(CMContract.Group.CONTENT_URI, true, mUserInfoUpdateObserver);
        getContentResolver().registerContentObserver(CMContract.User.CONTENT_URI, true, mUserInfoUpdateObserver);
        // The launching intent is stored before the init steps run.
        intent = getIntent();
        initViewVisibility();
        initView();
        setUpView();
        initData();
    }
}
