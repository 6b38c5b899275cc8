/*
 * Shows one chat conversation read from the CMContract content provider and lets the user write,
 * send, forward, copy and delete messages: text, @-mentions, SMS, voice, images, GIFs, video,
 * files, location, vCards and announcements. Intent extras give the recipient address, chat type
 * and conversation id. initData then either loads the message list at once or first looks the
 * conversation up, in both cases through the asynchronous MessageQueryHandler, whose cursors feed
 * MessageAdapter. MessageAdapter turns each row back into a CMMessage and binds a layout chosen by
 * content type and direction, keeping rows that are still sending in mViewHoldMap so progress
 * callbacks can reach them. Sends go through sendMessage, which reports status changes to
 * MessageHandle, and the adapter's onContentChanged reloads the list when the provider changes.
 * mCurrentRecipient, chatType and convId are shared by all of these paths, and forwarding rewrites
 * the first two before it reuses the send helpers.
 */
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
import com.solnedex.workbench.ui.view.XListView;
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
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import com.littlec.sdk.entity.CMMember;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.FragmentViewPageAdapter;
import com.solnedex.workbench.ui.littlec.Group;
import com.solnedex.workbench.ui.littlec.utils.SendMailUtils;
import com.solnedex.workbench.ui.littlec.view.CirclePageIndicator;
import com.solnedex.workbench.ui.mail.ChooseMailActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;
import com.solnedex.workbenck.data.net.response.TokenResponseEntity;
import com.solnedex.workbenck.data.utils.PreferenceUtils;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Map.Entry;
import android.content.ActivityNotFoundException;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import com.cmri.ercs.k9mail_library.internet.MimeUtility;
import com.google.gson.Gson;
import com.littlec.sdk.entity.AckMessage;
import com.littlec.sdk.entity.CMContact;
import com.littlec.sdk.entity.messagebody.AtTextMessageBody;
import com.littlec.sdk.entity.messagebody.RichTextMessageBody;
import com.littlec.sdk.entity.messagebody.SMSMessageBody;
import com.littlec.sdk.entity.messagebody.TextMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.SdkUtils;
import com.solnedex.workbench.ui.SelectFirmContactActivity;
import com.solnedex.workbench.ui.littlec.ExtraData;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.NotificationController;
import com.solnedex.workbench.ui.littlec.RecipientCache;
import com.solnedex.workbench.ui.littlec.RefreshCallBack;
import com.solnedex.workbench.ui.service.AlarmReceiver;
import com.solnedex.workbenck.data.net.request.NetRequest;
import com.solnedex.workbenck.data.utils.PropertiesUtil;
import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import com.littlec.sdk.constants.CMChatGlobalStorage;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.ability.PhoneUtil;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.GroupActivity_;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.Conversation;
import com.solnedex.workbench.ui.littlec.User;
import com.solnedex.workbench.ui.util.CallUtils;
import com.solnedex.workbench.ui.xxbd.activity.XxbdCreate_;
import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import com.solnedex.workbench.ui.littlec.CompressPicUtil;
import com.solnedex.workbench.ui.littlec.utils.ConversationInfoUpdateUtils;
import com.solnedex.workbench.ui.mail.UriToPathUtil;
import org.xutils.common.Callback;
import java.io.FileNotFoundException;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melmemex.tt.tools.KeyBoardUtils;
import com.solnedex.workbench.ui.littlec.XYJFactory;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import android.text.Html;
import com.alibaba.fastjson.JSON;
import com.littlec.sdk.entity.messagebody.MessageBody;
import com.solnedex.workbench.ui.ContactDetailActivity;
import com.solnedex.workbench.ui.LoadWebActivity_;
import com.solnedex.workbench.ui.littlec.utils.ForStringUtils;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbench.ui.xxbd.show.base.MyProgressCallBack;
import com.solnedex.workbench.ui.xxbd.show.base.X3;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import java.io.IOException;
import pl.droidsonroids.gif.GifDrawable;
import android.content.AsyncQueryHandler;
import com.melmemex.tt.tools.ImageUtils;
import com.solnedex.workbench.ui.littlec.ConversationCache;

/**
 * Chat screen activity. It is also the toolbar's menu listener and a view touch listener, but its
 * own onTouch only reads the action and always returns false. All real touch work lives in
 * PressToSpeakListen and the list's listener.
 */
public class MessageActivity extends BaseViewPageFragmentActivity
        implements View.OnTouchListener, Toolbar.OnMenuItemClickListener {
    private static final MyLogger logger = MyLogger.getLogger("MessageActivity");

    private static final int TOKEN_QUERY_MSG_LIST = 0x64;
    private static final int TOKEN_QUERY_CONVERSATION = 0x65;
    private static final int TOKEN_QUERY_MSG_DRAFT = 0x66;
    private static final int TOKEN_QUERY_IMAGES = 0xC9;
    private static final String SELECTION_QUERY_CONVERSATION = "_recipient_address = ? ";

    // 数据库消息查询条件
    private static final String SELECTION_QUERY_MESSAGE_LIST = "_conversation_id = ? AND (_content_type != 0 OR _status != 0 ) ";

    private static final String SELECT_CURRENT_CONVERSATION_IMAGES = "_conversation_id = ? AND (_content_type == 1 ) ";

    /**
     * Indexes into charSequences. They must follow the order of that array's entries (copy,
     * delete, forward), because the long-press dialog switches on the tapped position.
     */
    private static final int POSTION_MESSAGE_COPY = 0;
    private static final int POSTION_MESSAGE_DELETE = 1;
    private static final int POSTION_MESSAGE_FORWARD = 2;

    @Bind(R.id.message_title)
    BaseToolbar mMessageTitle;
    @Bind(R.id.title)
    AlwaysMarqueeTextView mTextViewTitle;
    /**
     * Extra-key constants. The methods here read the same keys as string literals
     * ("conversation_id", "chat_type", "address", "message_title" and so on), so a constant's
     * value and the matching literal must stay equal.
     */
    public static final String CONVERSATIONID = "conversation_id";
    public static final String CHATTYPE = "chat_type";
    public static final String TEXT = "text";
    public static final String ADDRESS = "address";
    public static final String TITLE = "message_title";
    public static final String USER_TYPE = "user_type";
    public static final String COMPANY = "company";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    /**
     * Compared against the result code, not the request code, in onActivityResult. A child screen
     * returning 1929 with a "contact_username" extra sends this chat off to sendMessageFromDetail.
     */
    public static final int SEND_SINGLE_MESSAGE = 1929;
    /**
     * Request code for the contact picker opened by doForwardItemMessage. onActivityResult acts on
     * it only when the result code is 100.
     */
    private static final int SEND_MULTI_FORWARD_MESSAGE = 99;
    /**
     * 位置
     */
    public static final int REQUEST_CODE_LOCATION = 23;
    /**
     * Has the same value as REQUEST_FILE, which doSelectFile passes to startActivityForResult, so
     * the onActivityResult branch for 24 handles both names.
     */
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
     * Static, so the message picked for forwarding outlives this instance. It is set by
     * doForwardItemMessage, and the forward branch of onActivityResult and forwardMessage read it
     * after the picker returns. It is never reset here, so a later forward replaces it.
     */
    public static CMMessage mForwardMessage = null;
    /**
     * 4 MiB budget (4,194,304) for each LRU cache below. Entries are measured by their sizeOf in
     * bytes, not counted.
     */
    private static final int HARD_CACHE_SIZE = 1024 * 1024 * 4;
    /**
     * Entry limit for the two access-ordered soft-reference maps. removeEldestEntry drops the
     * least recently used entry once the map holds more than this many.
     */
    private static final int SOFT_CACHE_CAPACITY = 40;
    private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 29;
    private static final int MAX_SMS_LENGTH = 1000;
    /**
     * Latches the first onScroll call in which the list holds more rows than fit on screen. The
     * @-mention notice logic therefore runs only once per activity instance.
     */
    boolean hasOtherPage;
    /**
     * Labels for the copy/delete/forward menu. They are read from the application's resources
     * while the activity is being built, so TApplication.getInstance() must already be available.
     */
    private final String[] charSequences = {
            TApplication.getInstance().getResources().getString(R.string.menu_copy_message),
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message),
            TApplication.getInstance().getResources().getString(R.string.menu_forward_message)
    };
    /**
     * Menu for media and file messages: delete at index 0 and forward at index 1, matching the
     * case 0 and case 1 branches in mLongClickListener.
     */
    private final String[] charSequences_other = {
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message),
            TApplication.getInstance().getResources().getString(R.string.menu_forward_message)
    };

    /**
     * Single-item menu used for call notices (content types 7 and 15), which can only be deleted.
     */
    private final String[] charSequences_delete = {
            TApplication.getInstance().getResources().getString(R.string.menu_delete_message)
    };
    /**
     * Chat type from the intent. 0 is a one-to-one chat and 1 a group (mention picker, group
     * details, conference). 4 turns on transcript mode in initData. Any other value hides the call
     * and detail actions in initViewVisibility. forwardMessage rewrites this field.
     */
    private int chatType;

    private int company;

    private String title;

    private DisplayMetrics mDisplayMetrics;

    private Dialog mListDialog;
    /**
     * Set in the press-to-speak ACTION_MOVE handler: true while the finger is above the button
     * (cancel zone), false otherwise. VOICE_TIP skips its countdown text only when this is true
     * and the cancel hint is showing.
     */
    private boolean notShowTip = true;
    /**
     * Message id to ViewHolder for sent rows that are still in progress. updateProgress looks rows
     * up here. Bind code adds an entry when status is 1 (sending) and removes it for other
     * statuses, so progress only reaches rows that are currently being sent.
     */
    private HashMap<Integer, MessageAdapter.ViewHolder> mViewHoldMap = new HashMap<>();
    /**
     * Filled by loadGifDrawable with each shown GIF view keyed by message id. pauseGifShow and
     * resumeGifShow walk it without acting on the entries.
     */
    private HashMap<Integer, GifImageView> mGifMap = new HashMap<>();
    /**
     * Member ids for the @-message being sent. setSendButtonSelected fills it from groupMemberList
     * just before sending and then assigns a fresh list.
     */
    private List<String> editStrings = new ArrayList<>();
    /**
     * True while code, not the user, changes the input text. The TextWatcher skips opening the
     * member picker in that case, and afterTextChanged resets it after the single change.
     */
    private boolean isDelete = false;
    /**
     * The "zqcy.message.send" broadcast goes out only on the first non-empty send of this activity
     * instance.
     */
    private boolean isFirtIn = true;
    private boolean isShowSpeechNotice = true;
    private Dialog conferenceConfirmDialog = null;
    /**
     * Voice-bubble backgrounds: outgoAnim and incomAnim are AnimationDrawables started while a
     * clip plays, and defOut and defIn are the still frames restored when playback stops or moves
     * to another row.
     */
    private int outgoAnim = R.drawable.chatting_outgo_playing_audio;
    private int outgoVoiceMailAnim = R.drawable.chatting_outgo_playing_voicemail;
    private int incomAnim = R.drawable.chatto_voice_playing_animate;
    private int defOut = R.drawable.chatto_voice_playing_f3;
    private int defVoiceMailOut = R.drawable.icon_send_voicemail3;
    private int defIn = R.mipmap.chatto_voice_playing_f3_gray;

    /**
     * Paths of every non-empty image in the conversation, rebuilt by the token 201 query and
     * handed to the image viewer.
     */
    ArrayList<String> previewImages = new ArrayList<>();

    /**
     * Path of the image the user tapped. The token 201 handler uses it to find the viewer's
     * starting index.
     */
    private String currentUrl = "";
    /**
     * Quarter and third of the screen width, set in setUpView and used as bubble sizes by all
     * image loaders. They are static, so the latest instance's screen metrics win. On a 1080 px
     * wide screen they are 270 and 360.
     */
    public static int small_img_width_4;
    public static int small_img_width_3;
    private final LruCache<String, byte[]> sHardByteCache =
            new LruCache<String, byte[]>(HARD_CACHE_SIZE) {

                @Override
                public int sizeOf(String key, byte[] value) {
                    return value.length;
                }

                @Override
                protected void entryRemoved(
                        boolean evicted, String key, byte[] oldValue, byte[] newValue) {
                    sSoftByteCache.put(key, new SoftReference<byte[]>(oldValue));
                }
            };

    /**
     * First-level thumbnail cache, limited by total byte size rather than entry count. getBitmap
     * checks it before the soft-reference map.
     */
    private final LruCache<String, Bitmap> sHardBitmapCache =
            new LruCache<String, Bitmap>(HARD_CACHE_SIZE) {

                @Override
                public int sizeOf(String key, Bitmap value) {
                    // Bytes per row times row count. A 270 x 480 ARGB_8888 bitmap has 1,080 bytes
                    // per row, so it costs 518,400 bytes and about eight such thumbnails fill the
                    // 4 MiB budget.
                    return value.getRowBytes() * value.getHeight();
                }

                @Override
                protected void entryRemoved(
                        boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                    // LruCache calls this on eviction and also when a key is replaced or removed.
                    // Each displaced bitmap is parked in the static soft map, where the garbage
                    // collector may reclaim it but getBitmap can still find it.
                    sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
                }
            };

    /**
     * Second-level cache. The third constructor argument true makes the LinkedHashMap keep access
     * order, so the eldest entry is the least recently read one. Being static, it is shared by
     * every MessageActivity, while the hard caches belong to one instance.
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
                    // Checked after each put: the 41st key pushes the size to 41, which is more
                    // than 40, so the least recently used entry is dropped.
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
                    return sSoftByteCache.size() > SOFT_CACHE_CAPACITY;
                }
            };

    /**
     * Row count of the conversation from getNewCount. queryMessageList uses it as the LIMIT row
     * count, so it must be refreshed before each reload or newer rows are cut off.
     */
    private int totleCount = 0;

    /**
     * -1 means the conversation id is not known yet. ensureConversationExists, getUnRead,
     * onContentChanged and the token 101 query fill it in.
     */
    private int convId = -1;

    /**
     * Makes the first finished message-list query do one-time work: the welcome message, scrolling
     * to the end and sending shared text.
     */
    private boolean isFirstLoad = true;
    private Drawable[] micImages;
    private EditText mEditTextContent;
    /**
     * Unread count passed by the caller (default -1). The token 100 handler scans only that many
     * trailing rows for an @-message.
     */
    private int unReadCount;

    private XListView mListView;

    /**
     * Address of the peer or group. forwardMessage and the detail helpers overwrite it so the
     * sendMessage* helpers target another chat, and the forward branch of onActivityResult
     * restores it from the intent.
     */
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
    /**
     * Announcement passed in with chooseType "sendAnn". initData turns it into a rich-text message
     * and closes the screen.
     */
    private AnnouncementEntity mJsonFromAnn = null;
    private String chooseType = null;
    /**
     * Guards jumpMsgMustReach while a call is pending. makePhoneCall clears it and sets it back
     * after the delayed dial or at once if the phone is busy.
     */
    private boolean isCanSendAgain = true;

    /**
     * Shared tap handler for message rows. The message comes from the view's R.id.image_tag tag
     * when set, otherwise from the plain tag. The action depends on content type: -1 and 1 open an
     * image, 2 plays audio, 4 opens video, 6 opens a file, 7 dials the peer, and other types do
     * nothing.
     */
    private View.OnClickListener mClickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Image and location views store the message under R.id.image_tag while other
                    // rows use setTag, so both places are checked and taps on views tagged with
                    // anything else are ignored.
                    if (v.getTag(R.id.image_tag) instanceof CMMessage || v.getTag() instanceof CMMessage) {
                        CMMessage msg = null;
                        if (v.getTag(R.id.image_tag) != null) {
                            msg = (CMMessage) v.getTag(R.id.image_tag);
                        } else {
                            msg = (CMMessage) v.getTag();
                        }
                        switch (msg.getContentType()) {
                            case -1:
                                showImage(msg.getMessageBody().getContent());
                                break;

                            case 1:
                                showImage(msg.getMessageBody().getContent());
                                break;

                            case 2:
                                // The clicked view is the voice bubble container, so the animated
                                // icon is looked up inside it and passed on for the playback
                                // animation.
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

    /**
     * Long-press menu chosen by content type: 0, 11 and 3 get copy/delete/forward; 1, -1, 2, 4,
     * 10, 14 and 6 get delete/forward; 7 and 15 get delete only. Other types open no dialog, but
     * the method still returns true.
     */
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
                        if (message.getContentType() == 0
                                || message.getContentType() == 11
                                || message.getContentType() == 3) {
                            // The dialog's title is the chat title. Each item handler dismisses
                            // mListDialog itself after acting, so the field must still point to
                            // this dialog when an item is tapped.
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
                            // Call notices can only be removed. The single entry sits at position
                            // 0.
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
                    // Always consumes the long press, even when no menu applies, so the same
                    // gesture does not also fire the row's click listener.
                    return true;
                }
            };

    /**
     * Row position of the most recent @-message found by MessageAdapter.getItem. onScroll compares
     * it with the first visible row to decide whether to show the mention notice.
     */
    private int mAtPosition;
    private boolean isAllSelected;
    /**
     * Set when the token 100 scan finds an @-message (type 11) among the unread rows. It enables
     * the floating notice in onScroll.
     */
    private boolean hasAt;

    /**
     * Target file for the camera intent, named by the current millisecond time. The REQUEST_CAMERA
     * result reads it back, so it must stay set until the result arrives.
     */
    private File cameraFile;
    /**
     * Handle of the most recently started file download only. Cancel paths act on whatever
     * download this field holds at that moment.
     */
    private org.xutils.common.Callback.Cancelable cancelable;
    /**
     * Created on the main thread, so the recorder callbacks (VOICE_*) and the delayed panel
     * runnables it receives all run on the UI thread. It is also handed to VoiceRecorder and
     * SendMailUtils.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VOICE_REFRESH:
                    if (msg.arg1 <= 1) {
                        micImage.setImageDrawable(micImages[0]);
                    } else {
                        // Maps the volume level in arg1 to one of the eight mic frames: 1 or less
                        // shows frame 0, 8 or more shows frame 7, and anything between uses arg1 -
                        // 1, so level 5 shows frame 4.
                        micImage.setImageDrawable(micImages[msg.arg1 >= 8 ? 7 : msg.arg1 - 1]);
                    }
                    break;
                case VOICE_TIP:
                    // The countdown replaces the hint unless the cancel text is showing and the
                    // finger is in the cancel zone, so the user still sees that releasing will
                    // discard the clip.
                    if (!(recordingHint.getText().toString().equals(
                            getString(R.string.msg_msg_voice_do_cancel_send_2)) && notShowTip)) {
                        recordingHint.setText("您最多还可以说 " + msg.arg1 + " 秒");
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case VOICE_LONG:
                    recordingHint.setText(R.string.msg_msg_voice_press_speak);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    // VOICE_LONG arrives when the recorder stops on its own at the time limit.
                    // arg1 is the recorded length; a positive length is sent at once without
                    // waiting for the finger to lift.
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
     * Download state per received file message id: "0" when started, the formatted bytes so far
     * while running, the formatted full size when done, and "-1" after a failure. loadFile reads
     * it to pick the row's label when a row is rebound.
     */
    private HashMap<Integer, String> downLoadfileSizeMap = new HashMap<Integer, String>();
    /**
     * Formatted total size of each outgoing file, stored by updateProgress while sending.
     * handleFileMessage shows it as "progress / total" if it differs from the row's size.
     */
    private HashMap<Integer, String> upLoadfileSizeMap = new HashMap<Integer, String>();
    /**
     * Holds an entry for each download in progress. A non-empty map makes back navigation ask for
     * confirmation. Entries are removed when a download finishes, fails or is cancelled.
     */
    private HashMap<Integer, Boolean> downLoadBoolean = new HashMap<Integer, Boolean>();

    // 返回：有文件正在下载时先确认，再取消下载并退出
    private View.OnClickListener doBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (downLoadBoolean.size() > 0) {
                DialogUtils.confirmDialog(MessageActivity.this, "温馨提示",
                        "您有文件正在下载，退出将停止下载文件。",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the last started download is cancelled before leaving. The
                                // recipient is not cleared here, but onPause does that as the
                                // activity goes away.
                                cancelable.cancel();
                                finish();
                            }
                        }, null);
            } else {
                MessageHandle.getInstance().setCurrentRecipient(null);
                finish();
            }
        }
    };

    /**
     * Order matters: the layout and ButterKnife bindings must exist before the listeners use
     * mMessageTitle. initViewVisibility reads chatType from the intent, which initView needs to
     * build the attachment pager. initData needs the list and handler set up by initView and
     * setUpView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frament_message);
        ButterKnife.bind(this);
        // Watches group and user tables including descendant URIs, so any rename triggers
        // UserInfoObserver to refresh the title. The observer is unregistered in onDestroy.
        getContentResolver().registerContentObserver(CMContract.Group.CONTENT_URI, true, mUserInfoUpdateObserver);
        getContentResolver().registerContentObserver(CMContract.User.CONTENT_URI, true, mUserInfoUpdateObserver);
        intent = getIntent();
        // The intent field must be set before this call, since all the init methods read extras
        // from it.
        initViewVisibility();
        initView();
        setUpView();
        initData();
    }

    /**
     * mIndicator, mPager and panelType come from the base class. The icons come from getIconData
     * for the current panel and chat type, and each entry carries a "type" code that the click
     * handler switches on.
     */
    private void initViewPageIndicator() {
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.pager);
        final ArrayList<Map<String, Object>> mData = getIconData(panelType, chatType);
        FragmentViewPageAdapter mViewPageAdapter = new FragmentViewPageAdapter(getSupportFragmentManager(), mData);
        mViewPageAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type codes: 1 camera, 2 gallery, 3 video chooser, 4 file, 5 message-must-reach,
                // 8 e-mail. Other codes do nothing.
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
                    // E-mail is only offered for one-to-one chats. The mail account is stored per
                    // user under the user name plus "defaultmail", and an empty value means no
                    // account was set up, so the mail account screen opens instead.
                    case 8:
                        if (chatType == 1) {
                            FToastUtils.showMsg("群聊不支持邮件~~");
                        } else if (chatType == 0) {  //个人聊天
                            final String account = PreferenceUtils.getMailAccount(MessageActivity.this, TokenResponseEntity.getUserName() + "defaultmail", "mymail");
                            if (account.equals("")) {
                                FToastUtils.showMsg("您未添加邮箱，请去邮箱页面添加账号~~");
                                Intent intent = new Intent(MessageActivity.this, ChooseMailActivity.class);
                                startActivity(intent);
                            } else {
                                try {
                                    // If no firm contact matches the recipient, reading EMAIL
                                    // throws, and the catch below posts a send with an empty
                                    // recipient address.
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

    /**
     * Finds every input-bar view and wires typing, mentions, emoji tabs and press-to-speak. It
     * must run after initViewVisibility because the pager it builds depends on chatType.
     */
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
        // Panel type 1 hides the detail and phone actions and the voice button. setModeCancel and
        // setModeKeyboard repeat the voice-button rule so it survives mode switches.
        panelType = getIntent().getIntExtra("PANEL_TYPE", 0);

        if (panelType == 1) {
            mMessageTitle.goneRightRes(R.id.show_single_detail,R.id.phonecall);
            buttonSetModeVoice.setVisibility(View.GONE);
        }else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }
        initViewPageIndicator();

        // Prefilled text from the caller puts the bar straight into send mode, with the send
        // button in place of the more button.
        String text = intent.getStringExtra("text");
        if(!TextUtils.isEmpty(text)){
            mEditTextContent.setText(text);
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }
        // Eight recording level frames. VOICE_REFRESH picks an index from 0 to 7, so the array
        // length must stay eight.
        micImages = new Drawable[]{ContextCompat.getDrawable(this,R.drawable.record_animate_01),
                ContextCompat.getDrawable(this,R.drawable.record_animate_02),
                ContextCompat.getDrawable(this,R.drawable.record_animate_03),
                ContextCompat.getDrawable(this,R.drawable.record_animate_04),
                ContextCompat.getDrawable(this,R.drawable.record_animate_05),
                ContextCompat.getDrawable(this,R.drawable.record_animate_06),
                ContextCompat.getDrawable(this,R.drawable.record_animate_07),
                ContextCompat.getDrawable(this,R.drawable.record_animate_08)};

        EmojiManager.initEmojiGrid(this, findViewById(R.id.ll_face_container), mEditTextContent,0);

        edittext_layout.requestFocus();

        // The recorder posts VOICE_REFRESH, VOICE_TIP and VOICE_LONG to mHandler, which updates
        // the overlay on the UI thread.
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
        // Runs on every edit, including text set by code. It switches between the more and send
        // buttons, applies the SMS length limit, and opens the mention picker when a group message
        // ends in "@".
        mEditTextContent.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button shows when there is text, or in SMS mode (cancel button visible)
                // even when the text is empty.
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
                // In SMS mode input is capped at 1000 characters, the same limit sendMessageSMS
                // enforces. Otherwise the filter is effectively unlimited.
                if (buttonSetModeCancel.getVisibility() != View.VISIBLE) {
                    mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.MAX_VALUE)});
                } else {
                    mEditTextContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1000)});
                }

                String str = s.toString();
                //@处理
                if (!isDelete && chatType == 1&&str.endsWith("@")) {
                    //打开选择群成员界面
                    int index = str.lastIndexOf("@");
                    // Because str ends with "@", index is length - 1 and charBeforeAt is the single
                    // character before it. For "abc@" that is "c", which matches and returns as an
                    // email address. For "hi @" it is " ", so the picker opens. An "@" at position
                    // 0 skips this check.
                    if(index>=1){
                        //若@符号前面是字母、数字或下划线，即表示邮箱地址

                        String charBeforeAt=str.substring(index-1,str.length()-1);
                        if(checkCharSequence(charBeforeAt)){
                            return;
                        }
                    }
                    // The picker returns through onActivityResult with
                    // SelectGroupMemberActivity.REQUEST_CODE, where the trailing "@" is replaced
                    // with the chosen names.
                    Intent intent = new Intent(MessageActivity.this, SelectGroupMemberActivity.class);
                    Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
                    // Only groups with more than one member open the picker. Otherwise the typed
                    // "@" stays as plain text.
                    if(currGroup!=null&&currGroup.getMembersCount()>1){
                        //判断群成员数量
                        if (memberList.size() == 0) {
                            // The candidate list is built once per activity from the cached group
                            // members, skipping the current user by case-insensitive id, and is
                            // reused on later "@" presses.
                            for (CMMember member : currGroup.getMembers()) {
                                if (!TApplication.getInstance().getCurrentUserName().equalsIgnoreCase(member.getMemberId())) {
                                    GroupMember tempMember = new GroupMember();
                                    tempMember.setId(member.getMemberId());
                                    tempMember.setName(member.getMemberNick());
                                    memberList.add(tempMember);
                                }
                            }
                        }
                        // Members already mentioned are passed along so the picker can show them
                        // as selected.
                        intent.putExtra("selectedMember", (Serializable) groupMemberList);
                        intent.putExtra("groupMember", memberList);
                        startActivityForResult(intent, SelectGroupMemberActivity.REQUEST_CODE);
                    }


                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Clearing the flag after each change means an isDelete set by code covers exactly the
            // next edit.
            public void afterTextChanged(Editable s) {
                isDelete = false;
            }
        });

        mEditTextContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setEditClicked(v);
                Editable vEdit = mEditTextContent.getEditableText();
                // Mention names are inserted as ForegroundColorSpans. If the caret lands inside
                // one, it is moved to that span's end, so text cannot be typed into a mention.
                // With "@Ann " spanning 0 to 5, a tap at 2 moves the caret to 5.
                ForegroundColorSpan[] spans = vEdit.getSpans(0,
                        vEdit.length(), ForegroundColorSpan.class);
                if (spans.length == 0) {
                    return;
                }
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
        // Emoji tab state: the selected tab gets the #f2f2f2 background and the other two white.
        // Each tab reloads the grid with its page index 0, 1 or 2.
        message_emoji.setBackgroundColor(Color.parseColor("#f2f2f2"));
        message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
        message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));

        message_emoji.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                message_emoji.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(),ll_face_container, mEditTextContent,0);
            }
        });

        findViewById(R.id.message_emoji_new).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                message_emoji_new.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(),ll_face_container, mEditTextContent,1);
            }
        });

        findViewById(R.id.message_emoji_new_1).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                message_emoji_new_1.setBackgroundColor(Color.parseColor("#f2f2f2"));
                message_emoji.setBackgroundColor(Color.parseColor("#ffffff"));
                message_emoji_new.setBackgroundColor(Color.parseColor("#ffffff"));
                EmojiManager.initEmojiGrid(getApplicationContext(), ll_face_container, mEditTextContent,2);
            }
        });
    }


    /**
     * True only when the whole string is letters, digits or underscores; an empty string fails
     * because "+" needs at least one character. "c" matches and " " does not, which is how the "@"
     * handler tells an e-mail address from a mention.
     */
    private static boolean checkCharSequence(CharSequence str){
        String regex="^[0-9A-Za-z_]+$";
        return str.toString().matches(regex);
    }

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

    /**
     * Reads screen metrics for image sizing, creates the recording wake lock (SCREEN_DIM, tag
     * "cmchat", acquired only while recording) and installs the list's touch and scroll listeners.
     */
    private void setUpView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Quarter and third of the screen width, used as the standard bubble widths by the image
        // loaders in MessageAdapter.
        small_img_width_4 = mDisplayMetrics.widthPixels / 4;
        small_img_width_3 = mDisplayMetrics.widthPixels / 3;

        // create power lock
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "cmchat");

        // Any touch on the list closes the keyboard and every input panel. Returning false lets
        // the list scroll and rows still get their clicks.
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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
                // Runs once, when the list first holds more rows than fit on screen. If an unread
                // @-message sits above the first visible row, for example mAtPosition 40 with
                // firstVisibleItem 45, a floating avatar appears and tapping it scrolls to that
                // row and hides the notice.
                if (totalItemCount > visibleItemCount && !hasOtherPage) {
                    hasOtherPage = true;

                    if (hasAt && mAtPosition<firstVisibleItem){
                        rl_at_notify.setVisibility(View.VISIBLE);
                        Contact atContact = BusinessManager.getFirmContactByTel(at_address);
                        if (atContact == null) {
                            // An unknown sender triggers a contact fetch but no avatar is set in
                            // this pass. Since the block runs once, the notice keeps the layout's
                            // default image.
                            BusinessManager.getContactRequest(at_address, null);
                        } else {
                            PicHeadUtil.setSingleAvatar(atContact.IMG_URL,atContact.XB,img_at_member);
                        }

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

    /**
     * Chooses toolbar actions from chat type and user type. Group chats show group details and
     * conference; one-to-one chats show the phone and single details; user types 3 and 4 lose the
     * phone action; any other chat type hides all of them and the bottom bar.
     */
    private void initViewVisibility() {
        int userType = intent.getIntExtra("user_type", -1);
        chatType = intent.getIntExtra("chat_type", 0);
        mMessageTitle.setNavigationIcon(R.drawable.icon_white_back);
        if (chatType == 1) {
            mMessageTitle.showRightRes(R.id.showGroupDetail, R.id.conference_call);
            mMessageTitle.goneRightRes(R.id.show_single_detail, R.id.phonecall);
        } else if (chatType == 0) {
            mMessageTitle.showRightRes(R.id.phonecall, R.id.show_single_detail);
            mMessageTitle.goneRightRes(R.id.conference_call, R.id.showGroupDetail);
            if (userType == 3) {
                mMessageTitle.goneRightRes(R.id.phonecall);
            } else if (userType == 4) {
                mMessageTitle.goneRightRes(R.id.phonecall);
            }
        } else {
            mMessageTitle.goneRightRes(R.id.phonecall, R.id.showGroupDetail, R.id.conference_call, R.id.message_bottom);
        }
        // Conference calls also require both the VoIP state and the conference feature flag from
        // TApplication; either one being off hides the action.
        if (!TApplication.getInstance().getVoipState()) {
            mMessageTitle.goneRightRes(R.id.conference_call);
        }
        if (!TApplication.getInstance().getConferenceOpenState()) {
            mMessageTitle.goneRightRes(R.id.conference_call);
        }
        mMessageTitle.setOnMenuItemClickListener(this);
        mMessageTitle.setNavigationOnClickListener(doBack);

    }

    /**
     * Reads the conversation extras, installs an empty adapter and starts the first asynchronous
     * query. For announcements with chooseType "sendAnn" it sends one rich-text message and
     * finishes at once.
     */
    private void initData() {
        if (chatType == 4) {
            // Transcript mode 1 is AbsListView.TRANSCRIPT_MODE_NORMAL: the list scrolls to new
            // rows only when it is already at the bottom.
            mListView.setTranscriptMode(1);
        } else if (chatType == 1) {
            //用户和群组信息的缓存-群组
            mCurrentRecipient = intent.getStringExtra("address");
            Group currentGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            // Asks for the group's member details up front, so the mention picker and conference
            // code can read members from the cached Group later. The callback does nothing.
            BusinessManager.getGroupMembersInfo(0, currentGroup, new NetRequest.NetRequestCallBack() {
                @Override
                public void onResponse(int requestCode, int responseCode, String msg) {
                }
            });
        }
        // A caller that does not know the conversation id passes nothing, leaving -1, and the
        // conversation is looked up by address below.
        convId = intent.getIntExtra("conversation_id", -1);
        mCurrentRecipient = intent.getStringExtra("address");
        unReadCount = intent.getIntExtra("unReadCount", -1);
        mCurrentRecipient.equals(TApplication.getInstance().getCurrentUserName());
        intent.getIntExtra("user_type", -1);
        mQueryHandler = new MessageQueryHandler(getContentResolver());
        // Starts without a cursor. The token 100 query result is installed with changeCursor,
        // which also closes the previous one.
        mAdapter = new MessageAdapter(this, null, false);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(false);
        title = intent.getStringExtra("message_title");
        company = intent.getIntExtra("company", -1);
        // In one-to-one chats the title becomes the firm contact's name when the recipient matches
        // one, except for one fixed address that keeps the title from the intent.
        Contact selects = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (selects != null && chatType == 0) {
            if (mCurrentRecipient != null && mCurrentRecipient.equals("18800010086")) {
            } else {
                title = selects.XM;
            }
        }
        mTextViewTitle.setText(title);
        // With a known id the row count is read first, because queryMessageList uses it as the
        // LIMIT. Without one, token 101 finds the conversation, sets convId and then loads the
        // list.
        if (convId != -1) {
            totleCount = getNewCount(convId);
            queryMessageList(convId, 0);
        } else {
            queryConversation(mCurrentRecipient);
        }

        mJsonFromAnn = (AnnouncementEntity) getIntent().getSerializableExtra("mJsonFromAnn");
        chooseType = getIntent().getStringExtra("chooseType");
        if (chatType == 0) {
            run();
        }
        // Announcement sharing mode: the title, the detail page URL and the picture URL (both
        // prefixed with the "JMeetingUrl" property) form a RichTextMessageBody, and the JSON-like
        // string of the entity goes into extra.
        if (chooseType != null && chooseType.equals("sendAnn")) {
            String title = mJsonFromAnn.getTitle();
            String website = PropertiesUtil.getProperties("JMeetingUrl") + mJsonFromAnn.getUrl();
            String summary = mJsonFromAnn.getDetail();
            String iconUrl = PropertiesUtil.getProperties("JMeetingUrl") + mJsonFromAnn.getPicurl();
            if (title != null && website != null) {
                CMMessage message = new CMMessage(chatType, mCurrentRecipient, new RichTextMessageBody(title, website, summary, iconUrl));
                message.setExtra(mJsonFromAnn.toString());
                sendMessage(message);
                // RESULT_OK tells the caller the announcement went out; the screen closes without
                // showing the chat.
                setResult(RESULT_OK);
                finish();
            } else {
                FToastUtils.showMsg("缺少信息，此公告不能转发");
            }
        }
    }

    /**
     * 更新未读
     */
    private void getUnRead() {
        if (convId == -1) {
            int recipientId = RecipientCache.getInstance().getRecipientId(SdkUtils.getAddressFromString(mCurrentRecipient, false));
            String proConv[] = {"_id"};
            String selecConv = "_recipient_id = ? ";
            Cursor cConv = TApplication.getInstance().getContentResolver().query(CMContract.Conversation.CONTENT_URI, proConv, selecConv, new String[]{String.valueOf(recipientId)},
                    null);
            if (cConv != null) {
                if (cConv.moveToNext()) {
                    convId = cConv.getInt(cConv.getColumnIndexOrThrow("_id"));
                }
                cConv.close();
            }
        }
        if (convId != -1) {
            String proMsg[] = {"_guid"};
            String where = "_conversation_id=? and _status<>11 and _send_recv=1";
            String[] selectionArgs = new String[]{convId + ""};
            // Rows are sorted by _guid ascending, so moveToFirst reads the smallest unacknowledged
            // guid.
            Cursor cMsg = TApplication.getInstance().getContentResolver().query(CMContract.Message.CONTENT_URI, proMsg, where, selectionArgs, "_guid");
            if (cMsg != null) {
                long guid = -1;
                if (cMsg.moveToFirst()) {
                    guid = cMsg.getLong(cMsg.getColumnIndex("_guid"));
                }
                cMsg.close();
                if (guid != -1) {
                    MessageHandle.getInstance().doSendAckMessage(new AckMessage(mCurrentRecipient, guid));
                }
            }
        }

    }

    /**
     * Plays only when the clip's local file exists. VoiceRecorder reports start and stop through
     * MediaPlayerCallback, and the adapter's RefreshCallBack lets the animation follow the message
     * when the list rebinds the row into another view.
     */
    private void playAudio(final ImageView imageView, final CMMessage message) {
        if (message.getMessageBody().getContent() != null && new File(message.getMessageBody().getContent()).exists()) {
            voiceRecorder.playVoice(message.getMessageBody().getContent(), new VoiceRecorder.MediaPlayerCallback() {
                @Override
                public void onStart() {
                    // Sent clips (_send_recv 0) use the outgoing animation and received ones the
                    // incoming one. The same rule picks defOut or defIn on stop.
                    imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? outgoAnim : incomAnim);
                    final AnimationDrawable ad = (AnimationDrawable) imageView.getBackground();
                    ad.start();
                    if (mAdapter != null) {
                        // When handleAudioMessage rebinds this message into a new view,
                        // updateCallBack stops the animation on the old icon, resets its frame,
                        // and starts the animation on the new icon.
                        mAdapter.setRefreshCallBack(new RefreshCallBack(message) {
                            @Override
                            public void updateCallBack(View newVoiceView) {
                                if (ad != null && ad.isRunning()) {
                                    ad.stop();
                                }
                                imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? defOut : defIn);
                                newVoiceView.setBackgroundResource(message.getSendOrRecv() == 0 ? outgoAnim : incomAnim);
                                AnimationDrawable _ad = (AnimationDrawable) newVoiceView.getBackground();
                                _ad.start();
                            }
                        });
                    }
                }

                @Override
                public void onStop() {
                    // Stops the animation on whichever drawable is current, restores the still
                    // frame, and clears the adapter's callback so later rebinds stop tracking this
                    // clip.
                    Drawable d = imageView.getBackground();
                    if (d instanceof AnimationDrawable) {
                        ((AnimationDrawable) d).stop();
                    }
                    imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? defOut : defIn);
                    if (mAdapter != null) {
                        if (mAdapter.getRefreshCallBack() != null) {
                            mAdapter.getRefreshCallBack().stop();
                        }
                        mAdapter.setRefreshCallBack(null);
                    }
                }
            });

        }

    }

    /**
     * Hands the local file to any app that can view "video/mp4" through a file URI. A null path
     * does nothing.
     */
    private void showVideo(String filePath) {
        if (filePath != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File file = new File(filePath);
            intent.setDataAndType(Uri.fromFile(file), "video/mp4");
            startActivity(intent);
        }

    }

    private void showImage(String filePath) {
        String mimeType = "image/*";
        if (filePath != null) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), mimeType);
            startActivity(intent);
        }

    }

    /**
     * The MIME type is inferred from the file extension. If no installed app can open that type,
     * the ActivityNotFoundException becomes a long toast instead of a crash.
     */
    private void showFile(String filePath) {
        if (filePath != null && !TextUtils.isEmpty(filePath)) {
            String inferredMimeType = "";
            inferredMimeType = MimeUtility.getMimeTypeByExtension(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(filePath)), inferredMimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String message = "";
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                MyLogger.getLogger("fileException").e("Could not display attachment of type " + inferredMimeType, e);
                message = "无法打开附件，找不到可以阅读该文件的程序";
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * 复制消息
     */
    private void doCopyItemMessage(int msgId) {
        MsgUtil.copyMessage(getApplicationContext(), msgId);
        Toast.makeText(MessageActivity.this, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除消息
     */
    private void doDeleteItemMessage(final CMMessage message) {
        // Asks for confirmation first. For voice messages any playing clip is stopped before
        // MessageHandle deletes the row, and the provider change then refreshes the list through
        // onContentChanged.
        View.OnClickListener okBtnEvent = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (message.getContentType() == 2) {
                    onStopPlayVoice();
                }
                MessageHandle.getInstance().doDeleteMessage(convId, message.getId());
            }
        };
        DialogFactory.getConfirmDialog2(MessageActivity.this, getResources().getString(R.string.chatting_delete), "确定删除该条聊天记录?", "取消", "确定", null, okBtnEvent).show();
    }

    /**
     * 修复为正确的 Vcard消息
     */
    private void reBuildVcardMessage(CMMessage msg) {
        if (msg.getContentType() == 14) {
            msg.setContentType(0);
            msg.setExtra("1");
        }
    }

    /**
     * 消息转发
     */
    private void doForwardItemMessage(CMMessage message) {
        if (TextUtils.isEmpty(message.getMessageBody().getContent())) {
            mListDialog.dismiss();
            Toast.makeText(MessageActivity.this, "选择的消息无效!", Toast.LENGTH_LONG).show();
            return;
        }
        reBuildVcardMessage(message);
        // Stored statically because the result arrives later in onActivityResult and
        // forwardMessage reads it from there.
        mForwardMessage = message;
        Intent intent = new Intent(MessageActivity.this, SelectFirmContactActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("IS_ADD_APPROVAL", true);
        bundle.putInt("choose_contact_type", 0);
        bundle.putInt("navigate_destination", 0);
        intent.putExtras(bundle);
        startActivityForResult(intent, SEND_MULTI_FORWARD_MESSAGE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (chatType == 0) {
            getUnRead();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tells MessageHandle which recipient is on screen; onPause, doBack and the back key reset
        // it to null. Also marks the conversation read and cancels notification id 0.
        MessageHandle.getInstance().setCurrentRecipient(mCurrentRecipient);
        MessageHandle.getInstance().doMarkConversationReaded(convId);
        NotificationController.getInstance().cancelNotification(0);
        resumeGifShow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen stops any playing clip and throws away an unfinished recording, then
        // releases the wake lock if it is held. Failures are only logged.
        MessageHandle.getInstance().setCurrentRecipient(null);
        onStopPlayVoice();
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
                recordingContainer.setVisibility(View.INVISIBLE);
            }
            if (wakeLock.isHeld())
                wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        pauseGifShow();
    }

    private void onStopPlayVoice() {
        // 单一播放 停止播放
        if (VoiceRecorder.isPlaying && VoiceRecorder.currentPlayListener != null) {
            VoiceRecorder.currentPlayListener.stopPlayVoice();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The cursor is swapped out and closed here because the adapter owns it after
        // changeCursor. The observers registered in onCreate are removed last.
        ButterKnife.unbind(this);
        super.onDestroy();
        Cursor newCursor = mAdapter.swapCursor(null);
        if (newCursor != null && !newCursor.isClosed()) {
            newCursor.close();
        }
        getContentResolver().unregisterContentObserver(mUserInfoUpdateObserver);
    }

    /**
     * 启动与当前会话对象相关的定时任务
     */
    public void run() {
        AlarmReceiver.runTask(this, mCurrentRecipient);
    }

    /**
     * 发送消息
     */
    private void sendMessage(CMMessage message) {
        // Makes sure convId exists before sending, so a first message in a new chat also starts
        // the list query through token 101.
        ensureConversationExists();
        CMIMHelper.getCmMessageManager().sendMessage(message, new CMChatListener.CMCallBack() {
            /**
             * 发送成功回调
             */
            @Override
            public void onSuccess(CMMessage cmMessage) {
                MessageHandle.getInstance().updateMessageStatus(cmMessage.getId(), cmMessage.getPacketId(), 2);
            }

            /**
             * 发送失败回调
             */
            @Override
            public void onError(CMMessage cmMessage, String error) {
                logger.e("回调返回：" + error);
                MessageHandle.getInstance().updateMessageStatus(cmMessage.getId(), cmMessage.getPacketId(), 3);
            }

            /**
             * 消息收发过程中的进度
             */
            @Override
            public void onProgress(final CMMessage cmMessage, int progress) {
                // Progress -1 means the SDK has queued the message; MessageHandle records it as
                // sending. Other values are percentages passed to the adapter, which updates only
                // rows held in mViewHoldMap.
                if (progress == -1) {//进入发送队列
                    MessageHandle.getInstance().doSendingMessage(cmMessage);
                } else {
                    cmMessage.setProgress(progress);
                    if (mAdapter != null) {
                        mAdapter.updateProgress(cmMessage, progress);
                    }
                }
            }
        });
    }

    /**
     * 显示语音图标按钮
     */
    public void setModeCancel(View view) {
        mEditTextContent.requestFocus();
        btnMore.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        if (panelType == 1) {
            buttonSetModeVoice.setVisibility(View.GONE);
        } else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }
        buttonSetModeCancel.setVisibility(View.GONE);
        mEditTextContent.setHint(null);
        btnContainer.setVisibility(View.GONE);// 语音，大表情
        more.setVisibility(View.GONE);// 更多 根布局
        expressionContainer.setVisibility(View.GONE);// 表情
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);

    }

    /**
     * 点击发送按钮，发送输入框中的消息
     */
    public void setSendButtonSelected(View view) {
        String s = mEditTextContent.getText().toString();
        if (s != null && !s.isEmpty()) {
            mEditTextContent.setText("");
            if (isFirtIn) {
                isFirtIn = false;
                Intent msgIntent = new Intent("zqcy.message.send");
                sendBroadcast(msgIntent);
            }
            // The SMS check comes first, so mentions picked earlier are not included in an SMS and
            // stay in groupMemberList.
            if (buttonSetModeCancel.getVisibility() != View.VISIBLE) {
                //组装@消息类型进行发送
                if (groupMemberList.size() > 0) {
                    for (GroupMember groupMember : groupMemberList) {
                        String str = groupMember.getId();
                        editStrings.add(str);
                    }
                    sendMessageAtText(s, editStrings);
                    // New lists are assigned instead of clearing, so the id list handed to the
                    // sent AtTextMessageBody is not emptied afterwards.
                    editStrings = new ArrayList<>();
                    groupMemberList = new ArrayList<>();
                } else {
                    sendMessageText(s);
                }
            } else {
                sendMessageSMS(s);
            }
        }
    }

    /**
     * 发送@消息
     */
    private void sendMessageAtText(String msg, List<String> editStrings) {
        // The chat type is fixed at 1, since mentions are only offered in group chats.
        CMMessage msgType = new CMMessage(1, mCurrentRecipient, new AtTextMessageBody(msg, editStrings));
        sendMessage(msgType);
    }

    /**
     * 发送text消息
     */
    private void sendMessageText(String msg) {
        CMMessage message;
        message = new CMMessage(chatType, mCurrentRecipient, new TextMessageBody(msg));
        sendMessage(message);
    }

    /**
     * 发送vCard消息
     */
    private void sendMessageVCard(final String username) {
        // Runs after the user confirms. The contact is serialised with Gson as ExtraData JSON
        // inside a text body, and extra "1" marks it as a vCard, which handleVcardMessage later
        // parses back. An unknown username sends nothing.
        View.OnClickListener okBtnEvent = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CMContact cmContact = (CMContact) TApplication.getInstance().getUserMap().get(username);
                if (cmContact != null) {
                    Gson gson = new Gson();
                    CMMessage message = new CMMessage(chatType, mCurrentRecipient, new TextMessageBody(gson.toJson(new com.solnedex.workbench.ui.littlec.ExtraData(cmContact))));
                    message.setExtra("1");
                    sendMessage(message);
                }
            }
        };
        DialogFactory.getConfirmDialog2(MessageActivity.this, getResources().getString(R.string.chatting_send_vcard), "确定发送名片到该会话", "取消", "确定", null, okBtnEvent).show();
    }

    /**
     * 发送短信消息
     */
    private void sendMessageSMS(String msg) {
        // Same 1000-character limit as the SMS-mode input filter. Longer text is refused with a
        // toast and nothing is sent.
        if (msg.length() > 1000) {
            Toast.makeText(this, "要发送的短信文本过长", Toast.LENGTH_LONG).show();
        } else {
            CMMessage message = new CMMessage(chatType, mCurrentRecipient, new SMSMessageBody(msg));
            sendMessage(message);
        }
    }

    /**
     * 确保会话是否存在
     */
    private void ensureConversationExists() {
        // Only runs while the id is unknown. A positive id also starts the token 101 conversation
        // query, which loads the message list for the new conversation.
        if (convId == -1) {
            convId = MsgUtil.getConversationId(chatType, mCurrentRecipient, chatType);
            if (convId > 0) {
                queryConversation(mCurrentRecipient);
            }
        }

    }

    /**
     * Request codes used by this class must stay distinct: 18, 19 and 24 here, plus
     * 20, 100, 550 and 0 passed to startActivityForResult.
     */
    private static final int REQUEST_CAMERA = 18;
    private static final int REQUEST_IMAGE = 19;
    private static final int REQUEST_FILE = 24;

    /**
     * Switches to a one-to-one chat with the given user by opening a new MessageActivity and
     * closing this one. Fields are updated first so the new title and type are used; a user not in
     * the cache or an invalid conversation id only shows a toast.
     */
    private void sendMessageFromDetail(String username) {
        User tempUser = TApplication.getInstance().getUserByUsername(username);
        if (tempUser == null) {
            Toast.makeText(this, "对方还不是好友，无法向" + username + "发送消息", Toast.LENGTH_LONG).show();
        } else {
            mCurrentRecipient = username;
            chatType = 0;
            title = tempUser.getName();
            int conversation_id = MsgUtil.getConversationId(0, mCurrentRecipient, 0);
            if (conversation_id == -1) {
                Toast.makeText(this, "会话无效！", Toast.LENGTH_LONG).show();
            } else {
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("address", mCurrentRecipient);
                intent.putExtra("conversation_id", conversation_id);
                intent.putExtra("message_title", title);
                intent.putExtra("user_type", tempUser.getUserType());
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Sends a vCard of fromUserName to a user or, when toUserType is 1, a group, then opens that
     * chat with CLEAR_TOP and finishes. A contact, group or user missing from the caches stops it
     * with a toast.
     */
    private void sendMessageVCardFromDetail(String fromUserName, String toUserName, int toUserType) {
        CMContact contact = (CMContact) TApplication.getInstance().getUserMap().get(fromUserName);
        if (contact == null) {
            CommonUtils.toastShow(MessageActivity.this, "被发送的名片联系人不是好友");
        } else {
            chatType = 0;
            String userName;
            String title;
            if (toUserType == 1) {
                // 发送到群
                Group group = TApplication.getInstance().getGroupMap().get(toUserName);
                if (group == null) {
                    CommonUtils.toastShow(MessageActivity.this, "选择的群无效");
                    return;
                } else {
                    userName = group.getGroupId();
                    title = group.getGroupName();
                    mCurrentRecipient = userName;
                    chatType = 1;
                }

            } else {
                User user = TApplication.getInstance().getUserMap().get(toUserName);
                if (user == null) {
                    Toast.makeText(this, "选择的联系人无效！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    userName = user.getUserName();
                    title = user.getName();
                    mCurrentRecipient = userName;
                    chatType = 0;
                }
            }

            // toUserType doubles as the chat type for the conversation lookup and the message,
            // matching the 0 or 1 that chatType was set to above.
            int conversation_id = MsgUtil.getConversationId(toUserType, mCurrentRecipient, chatType);
            if (conversation_id == -1) {
                Toast.makeText(this, "会话无效！", Toast.LENGTH_LONG).show();
            } else {
                Gson gson = new Gson();
                CMMessage message = new CMMessage(toUserType, toUserName,
                        new TextMessageBody(gson.toJson(new com.solnedex.workbench.ui.littlec.ExtraData(contact))));
                message.setExtra("1");
                sendMessage(message);
                Intent intent = new Intent(this, MessageActivity.class);
                intent.putExtra("chat_type", chatType);
                intent.putExtra("address", mCurrentRecipient);
                intent.putExtra("conversation_id", conversation_id);
                intent.putExtra("message_title", title);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
    }

    private void sendMessageAudio(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new AudioMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessagePic(String filePath) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new ImageMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageFile(String filePath, String fileName, long fileLength) {
        // fileName and fileLength are only logged; the FileMessageBody is built from the path
        // alone.
        TLogUtils.d("lyn_F", fileName + "/" + fileLength + "/" + filePath);
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new FileMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageFile(String filePath) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new FileMessageBody(new File(filePath)));
        sendMessage(message);
    }

    private void sendMessageVideo(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient,
                new VideoMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessageVoiceMail(String filePath, int duration) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient,
                new VoiceMailMessageBody(new File(filePath), duration));
        sendMessage(message);
    }

    private void sendMessageLocation(String screenShotFilePath, String address, double latitude, double longitude) {
        CMMessage message = new CMMessage(chatType, mCurrentRecipient, new LocationMessageBody(latitude, longitude,
                address, new File(screenShotFilePath)));
        sendMessage(message);
    }

    /**
     * Handles the toolbar actions that initViewVisibility made visible. Unknown ids return false
     * so the toolbar can handle them.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.phonecall:
            doPhoneCall();
            break;
        case R.id.showGroupDetail:
            showGroupDetail();
            break;
        case R.id.show_single_detail:
            showSingleDetail();
            break;
        case R.id.conference_call:
            doConferenceCall();
            break;
        default:
              handled = false;
        }
        return handled;
    }

    public void showGroupDetail() {
        if (!isExistFriend()) {
            Toast.makeText(this, getExitGroupReason(), Toast.LENGTH_SHORT).show();
        } else {
            Intent intentNew = new Intent(MessageActivity.this, GroupActivity_.class);
            intentNew.putExtra("address", mCurrentRecipient);
            intentNew.putExtra("conversation_id", convId);
            intentNew.putExtra("chat_type", 1);
            // Group details open with request code 550. The convId sent along may still be -1 if
            // the conversation has not been resolved.
            startActivityForResult(intentNew, 550);
        }
    }

    public void showSingleDetail() {
        Intent intent = new Intent(MessageActivity.this, GroupOrSingleDetailActivity.class);
        intent.putExtra("address", mCurrentRecipient);
        intent.putExtra("conversation_id", convId);
        intent.putExtra("chat_type", 0);
        startActivityForResult(intent, 0);
    }

    public void doPhoneCall() {
        Contact contact = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (contact != null) {
            makePhoneCall(contact);
        }
    }
    /**
     * Overload with a View parameter, called from mClickListener when a voice-call notice row is
     * tapped. Like the menu version, it dials only when the recipient is a known firm contact.
     */
    public void doPhoneCall(View view) {
        Contact contact = BusinessManager.getFirmContactByTel(mCurrentRecipient);
        if (contact != null) {
            makePhoneCall(contact);
        }
    }

    public void doConferenceCall() {
        if (!isExistFriend()) {
            Toast.makeText(this, getExitGroupReason(), Toast.LENGTH_SHORT).show();
        } else {
            showCreateConferenceConfirmDialog();
        }

    }

    /**
     * Closes the more, emoji and button panels when the input is tapped, then refreshes and
     * scrolls to the last row so the newest message stays in view.
     */
    private void setEditClicked(View v) {
        // 隐藏控件
        if (more.getVisibility() == View.VISIBLE) {
            more.setVisibility(View.GONE);
            iv_emoticons_normal.setVisibility(View.VISIBLE);
            iv_emoticons_checked.setVisibility(View.INVISIBLE);
        }
        more.setVisibility(View.GONE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        expressionContainer.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);

        mAdapter.notifyDataSetChanged();
        mListView.setSelection(mAdapter.getCount() - 1);

    }
    public void setModeEmoticonsNormal(View v) {
        iv_emoticons_normal.setVisibility(View.INVISIBLE);
        iv_emoticons_checked.setVisibility(View.VISIBLE);
        hideKeyboard();
        // The keyboard is hidden first and the emoji panel is shown 100 ms later on mHandler, so
        // the two do not appear at the same moment.
        mHandler.postDelayed(new Runnable() {
            public void run() {
                btnContainer.setVisibility(View.GONE);
                more.setVisibility(View.VISIBLE);
                expressionContainer.setVisibility(View.VISIBLE);
            }
        }, 100);
    }
    public void setModeEmoticonsChecked(View v) {
        logger.e("setModeEmoticonsChecked");
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        expressionContainer.setVisibility(View.GONE);
        more.setVisibility(View.GONE);

    }

    /**
     * Reads the DATA column (file path) for a media URI. Returns null when the query gives no
     * cursor or no row, and closes the cursor in both cases.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                res = cursor.getString(column_index);
            }
            cursor.close();
        }
        return res;
    }
    //消息必达
    public void jumpMsgMustReach() {
        // Ignored while a phone call is being set up. A one-to-one chat searches firm contacts by
        // the chat title within the user's group id and passes the first match. A group chat
        // passes every member found as a firm contact.
        if (!isCanSendAgain) {
            return;
        }

        if (chatType == 0) { //点对点聊天
            try {
                List<Contact> selects = BusinessManager.getSearchFirmContactList(MessageActivity.this, title,
                        BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                if (selects != null && selects.size() > 0) {
                    ArrayList<Contact> selects2 = new ArrayList<>();
                    selects2.add(selects.get(0));
                    Intent intent = new Intent(MessageActivity.this, XxbdCreate_.class);
                    intent.putExtra("SELECTED_CONTACTS", selects2);
                    intent.putExtra("SELECTED_IS_GROUP", false);
                    startActivity(intent);
                } else {
                    ToastUtils.showCenter(MessageActivity.this, "您还没有选择要提醒的用户哦");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (chatType == 1) { //群聊
            ArrayList<Contact> selects = new ArrayList<>();
            Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            // Members without a firm contact entry, or whose lookup throws, are skipped, so the
            // list may be shorter than the group.
            if (currGroup != null && currGroup.getMembersCount() >= 1) {
                for (CMMember member : currGroup.getMembers()) {
                    try {
                        Contact contact = BusinessManager.getFirmContactByTel(member.getMemberId());
                        if (contact != null) {
                            selects.add(contact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MessageActivity.this, XxbdCreate_.class);
                intent.putExtra("SELECTED_CONTACTS", selects);
                intent.putExtra("SELECTED_IS_GROUP", true);
                startActivity(intent);
            }
        }
    }

    public void makePhoneCall(@NonNull final Contact other) {
        // The flag is cleared before anything else and set back to true in the delayed call below,
        // or at once when the phone is in use. While it is false, jumpMsgMustReach returns at once.
        isCanSendAgain = false;
        boolean isInUse = false;
        try{
            isInUse = PhoneUtil.phoneIsInUse();
        }catch(Exception e) {
            e.printStackTrace();
        }
        if(isInUse) {
            ToastUtils.showCenter(MessageActivity.this,"您正在拨号...");
            if (!isCanSendAgain) {
                isCanSendAgain = true;
            }
            return;
        }

        // A new local Handler shadows the mHandler field, so this delayed dial does not share the
        // recorder's handler.
        final Handler mHandler = new Handler();
        Runnable mRunnable = new Runnable(){
            @Override
            public void run() {
                if (other.DHM != null && !other.DHM.equals("") && CacheData.user.DHM != null && !CacheData.user.DHM.equals("")) { //如果对方和当前联系人拥有分机号
                    try {
                    	CallUtils.callFirmContact(MessageActivity.this, other);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                } else {
                    try {
                    	CallUtils.callFirmContact(MessageActivity.this, other);
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }

                }
                if (!isCanSendAgain) {
                    isCanSendAgain = true;
                }
            }
        };

        // The dial runs 2000 ms later; jumpMsgMustReach stays blocked until the runnable sets
        // isCanSendAgain back to true.
        mHandler.postDelayed(mRunnable, 2000);

    }

    public void doSelectSMS(View v) {
        buttonPressToSpeak.setVisibility(View.GONE);
        edittext_layout.setVisibility(View.VISIBLE);
        mEditTextContent.requestFocus();
        buttonSetModeKeyboard.setVisibility(View.GONE);
        buttonSetModeCancel.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.VISIBLE);
        buttonSetModeVoice.setVisibility(View.GONE);
        // In a chat with yourself the hint shows your own phone number from SdkUtils instead of
        // the account name.
        if (mCurrentRecipient.equals(TApplication.getInstance().getCurrentUserName())) {
            mEditTextContent.setHint("发送至 :" + SdkUtils.myPhone);
        } else {
            mEditTextContent.setHint("发送至 :" + mCurrentRecipient);
        }
        btnMore.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        btnContainer.setVisibility(View.GONE);
        expressionContainer.setVisibility(View.GONE);
        showKeyboard(mEditTextContent);
    }

    public void doSelectLocation(View v) {
    }

    public void doSelectVideo() {
        Intent intent = new Intent(this, VideoGridActivity.class);
        // Request code 20; the grid returns the path in "path" and the duration in "dur".
        startActivityForResult(intent, REQUEST_CODE_VIDEO);
    }

    public void doTakeVideo() {
        Intent intent = new Intent();
        intent.setClass(this, RecorderVideoActivity.class);
        // Request code 100. The recorder returns a media URI in the "uri" extra, which the case
        // 100 branch turns into a path and duration.
        startActivityForResult(intent, 100);
    }

    public void doSelectFile(View v) {
        TLogUtils.d("lyn", "doSelectFile");
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, REQUEST_FILE);
    }

    public void doSelectPicture(View v) {
        Intent intent = null;
        // Before API 19 a generic image GET_CONTENT is used; from API 19 on the gallery is opened
        // with ACTION_PICK on the external image store. Both return to REQUEST_IMAGE.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    public void doTakePicture(View v) {
        boolean permission = (v.getContext().checkCallingOrSelfPermission(
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ? true
                : false);
        if (permission) {
            if (com.littlec.sdk.utils.CommonUtils.isExitsSdcard()) {
                // The photo is written to the SDK download folder under a millisecond time name,
                // creating the folder if needed. The result handler compresses it from cameraFile.
                cameraFile = new File(CMChatGlobalStorage.MTC_DOWNLOAD_PATH, System.currentTimeMillis() + ".jpg");
                cameraFile.getParentFile().mkdirs();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra
                        (MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
            } else {
                Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "没有开启拍照权限，不能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    public void setModeVoice(View view) {
        hideKeyboard();
        edittext_layout.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        buttonSetModeKeyboard.setVisibility(View.VISIBLE);
        buttonSend.setVisibility(View.GONE);
        btnMore.setVisibility(View.VISIBLE);
        buttonPressToSpeak.setVisibility(View.VISIBLE);
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        btnContainer.setVisibility(View.VISIBLE);
        expressionContainer.setVisibility(View.GONE);
    }
    /**
     * Toggles the more panel. If it is hidden, the keyboard closes and the panel opens 100 ms
     * later. If it is open on emoji, it switches to the button page. Otherwise it closes.
     */
    public void setModeMore(View view) {
        if (more.getVisibility() == View.GONE) {
            hideKeyboard();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    more.setVisibility(View.VISIBLE);
                    btnContainer.setVisibility(View.VISIBLE);
                }
            }, 100);
            expressionContainer.setVisibility(View.GONE);
        } else {
            if (expressionContainer.getVisibility() == View.VISIBLE) {
                expressionContainer.setVisibility(View.GONE);
                btnContainer.setVisibility(View.VISIBLE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }

        }

    }

    public void setModeKeyboard(View view) {
        edittext_layout.setVisibility(View.VISIBLE);
        more.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        if (panelType == 1) {
            buttonSetModeVoice.setVisibility(View.GONE);
        } else {
            buttonSetModeVoice.setVisibility(View.VISIBLE);
        }

        mEditTextContent.requestFocus();
        buttonPressToSpeak.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextContent.getText())) {
            btnMore.setVisibility(View.VISIBLE);
            buttonSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            buttonSend.setVisibility(View.VISIBLE);
        }

    }

    private void hideKeyboard() {
        // Compares the whole soft input mode with STATE_HIDDEN. setUpView sets ALWAYS_HIDDEN, a
        // different value, so the hide call normally goes ahead whenever a view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Reads _total_count from the conversation row. Returns 0 for an unknown id, a missing row or
     * a null cursor, which makes the next list query return no rows.
     */
    private int getNewCount(int convId) {
        if (convId == -1) {
            return 0;
        }

        int count = 0;
        Cursor conCursor = getContentResolver().query(
                ContentUris.withAppendedId(CMContract.Conversation.CONTENT_URI, convId),
                new String[] { "_total_count" }, null, null, null);

        if (conCursor != null) {
            if (conCursor.getCount() > 0) {
                conCursor.moveToNext();
                count = conCursor.getInt(conCursor
                        .getColumnIndexOrThrow("_total_count"));
            }

            conCursor.close();
        }

        return count;
    }

    /**
     * 查询聊天图片列表
     *
     * @param conversationId
     */
    public void queryConversationImageList(int conversationId, String currentUrl) {
        // Token 201 with any pending image query cancelled first, so only the last tap opens the
        // viewer. Images (type 1) are sorted by _time; the start index comes from the currentUrl
        // field, not the parameter.
        mQueryHandler.cancelOperation(201);
        mQueryHandler.startQuery(201, null, CMContract.Message.CONTENT_URI,
                null, "_conversation_id = ? AND (_content_type == 1 ) ", new String[] {
                        String.valueOf(conversationId) }, "_time");
    }
    private void queryMessageList(int conversationId, int startIndex) {
        mQueryHandler.cancelOperation(100);
        // The LIMIT is appended to the sort order. With startIndex 0 and totleCount 30 the order
        // is "_id limit 0,30", so rows beyond totleCount are not loaded.
        mQueryHandler
                .startQuery(100,
                        null,
                        CMContract.Message.CONTENT_URI,
                        null,
                        "_conversation_id = ? AND (_content_type != 0 OR _status != 0 ) ",
                        new String[] { String.valueOf(conversationId) },
                        "_id limit " + startIndex + ","
                                + (totleCount - startIndex));

    }
    private void queryConversation(String address) {
        if (address != null) {
            // Token 101. A null address starts no query, so convId then stays as it was.
            mQueryHandler.cancelOperation(101);
            mQueryHandler.startQuery(101, null,
                    CMContract.Conversation.CONTENT_URI,
                    Conversation.sCMConversationColumns,
                    "_recipient_address = ? ",
                    new String[] { String.valueOf(address) }, null);
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri selectedImage;
		switch (requestCode) {
			case REQUEST_CAMERA:
				// The photo is recompressed at quality 50 into a new millisecond-named .jpeg in
				// the same folder, and that copy is sent. A missing cameraFile (for example a
				// cancelled capture) sends nothing.
				if (cameraFile != null && cameraFile.exists()) {
					try {
						String localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/"
								+ System.currentTimeMillis() + ".jpeg";
						String filePath = cameraFile.getAbsolutePath();
						CompressPicUtil.compressImage(MessageActivity.this, filePath, localFilePath, 50);
						sendMessagePic(localFilePath);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_IMAGE:
				if (data != null) {
					try {
						selectedImage = data.getData();
						if (selectedImage != null) {
							String localFilePath = CMChatGlobalStorage.MTC_DOWNLOAD_PATH + "/"
									+ System.currentTimeMillis() + ".jpeg";
							String realSelectedPath = getRealPathFromURI(selectedImage);
							// A GIF up to 512,000 bytes is sent as the original file so the
							// animation survives. Larger GIFs and all other images are compressed
							// to JPEG quality 50 first.
							if (SdkUtils.isGifImage(realSelectedPath) && new File(realSelectedPath).length() <= 512 * 1000) {
								sendMessagePic(realSelectedPath);
							} else {
								CompressPicUtil.compressImage(MessageActivity.this, realSelectedPath,
										localFilePath, 50);
								sendMessagePic(localFilePath);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					return;
				}
				break;
			case REQUEST_CODE_VIDEO:
				if (data != null) {
					int duration = data.getIntExtra("dur", 0);
					String localFilePath = data.getStringExtra("path");
					// 10 MiB is 10,485,760 bytes; a larger video is refused before sending.
					if (new File(localFilePath).length() > 10 * 1024 * 1024) {
						Toast.makeText(this, "暂不支持大于10M的视频！", Toast.LENGTH_SHORT).show();
						return;
					}
					sendMessageVideo(localFilePath, duration);
				} else {
					return;
				}
				break;
			case REQUEST_CODE_VOICE_MAIL:
				if (data != null) {
					String filePath = data.getStringExtra("path");
					int dur = data.getIntExtra("dur", 0);
					sendMessageVoiceMail(filePath, dur);
				} else {
					return;
				}
				break;
			case 22:
				if (data == null) {
					return;
				}
				// fall through
			case REQUEST_CODE_LOCATION:
				if (data != null && data.getExtras() != null) {
					// The location picker returns a map screenshot path, an address and
					// coordinates, which are sent as one LocationMessageBody.
					String mapScreenShotFilePath = data.getExtras().getString("map_screen_shot_url");
					String address = data.getExtras().getString("address");
					double latitude = data.getExtras().getDouble("latitude");
					double longitude = data.getExtras().getDouble("longitude");
					sendMessageLocation(mapScreenShotFilePath, address, latitude, longitude);
					break;
				}
				// without location extras the result is handled as a selected file
			case REQUEST_FILE:
				if (data == null) {
					return;
				}
				selectedImage = data.getData();
				if (selectedImage != null) {
					try {
						// The file path is resolved from the content URI; any failure from here on
						// is caught, and the file is not sent.
						String realSelectedPath = UriToPathUtil.getPath(this, selectedImage);

						File mFile = new File(realSelectedPath);
						// Takes everything from the last dot, so "report.docx" gives ".docx". A
						// name with no dot makes substring throw, and the catch below drops the
						// selection.
						String suffix = realSelectedPath.substring(realSelectedPath.lastIndexOf("."), realSelectedPath.length());
						TLogUtils.d("devtag_suffix", suffix);
						if (suffix.equals(".pdf") || suffix.equals(".zip") || suffix.equals(".rar")) {
							FToastUtils.showMsg("不支持该类型文件,请重新选择");
							return;
						}
						Long fileSize = mFile.length();
						// 100 MiB is 104,857,600 bytes; larger files are refused.
						if (fileSize > 1024 * 1024 * 100) {
							FToastUtils.showMsg("只支持100MB以内的文件,请重新选择");
							return;
						}

						TLogUtils.d("devtag", realSelectedPath);
						sendMessageFile(realSelectedPath, realSelectedPath, fileSize);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case REQUEST_CODE_VCARD:
				if (data != null) {
					String username = data.getExtras().getString("username");
					sendMessageVCard(username);
				} else {
					return;
				}
				break;
			case 100:
				try{
					// The URI is a media-store entry. Path and duration are read from it, and its
					// cursor is closed before the size check.
					Uri uri = data.getParcelableExtra("uri");
					String filePath = null;
					int duration = 0;
					Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION}, null, null ,null);
					if (cursor.moveToFirst()) {
						filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
						duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
						System.out.println("duration:" + duration);
					}
					if (cursor != null) {
						cursor.close();
					}
					if (new File(filePath).length() > 10 * 1024 * 1024) {
						Toast.makeText(this, "暂不支持大于10M的视频！", Toast.LENGTH_SHORT).show();
						return;
					}
					// The media store reports milliseconds, so 12,500 becomes 12 seconds by
					// integer division.
					duration = duration / 1000;
					sendMessageVideo(filePath, duration);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		if (requestCode == SelectGroupMemberActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getExtras() != null) {
				isAllSelected = data.getBooleanExtra("allSelected", false);
				List<GroupMember> tempList = (ArrayList<GroupMember>) data
						.getSerializableExtra("selectedMember");
				// Picked members are added to those already mentioned, and isDelete is set so the
				// text changes below do not reopen the picker.
				groupMemberList.addAll(tempList);
				isDelete = true;
				Editable text = mEditTextContent.getText();
				int index = text.toString().length();
				// 删除输入框中的@
				text = text.delete(index - 1, index);
				if (isAllSelected) {
					isAllSelected = false;
					// "Select all" inserts one colored "@全员 " span instead of one span per member.
					SpannableString ss = new SpannableString("@全员 ");
					ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cor20)),
							0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					text = text.append(ss);
				} else {
					for (GroupMember member : tempList) {
						SpannableString ss = new SpannableString("@" + member.getName() + " ");
						ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cor20)),
								0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						text = text.append(ss);
					}
				}
				mEditTextContent.setText(text);
				mEditTextContent.setSelection(text.toString().length());
				isDelete = false;
			}
		} else if (resultCode != 553) {
			if (resultCode == 25) {
				if (data == null) {
					return;
				}
				String _to_username = data.getExtras().getString("to_username");
				int _to_usertype = data.getExtras().getInt("to_usertype");
				String _from_username = data.getExtras().getString("from_username");
				sendMessageVCardFromDetail(_from_username, _to_username, _to_usertype);
			} else if (resultCode == SEND_SINGLE_MESSAGE) {
				if (data == null) {
					return;
				}
				String username = data.getExtras().getString("contact_username");
				sendMessageFromDetail(username);
			}
		}
		// Only result code 100 from the forward picker sends anything. It may hold one chosen user
		// or group name, a list of contacts, or both.
		if (requestCode == SEND_MULTI_FORWARD_MESSAGE) {
			switch (resultCode) {
				case 100:
					if (data != null && data.getExtras() != null) {
						ArrayList<Contact> contactArrayList = (ArrayList<Contact>) data
								.getSerializableExtra("MULTI_RESULT_CONTACTS");
						String _selectedUserName = data.getExtras().getString("single_result_user_name", null);
						int chosen_type = data.getExtras().getInt("choose_result_flag", -1);
						int _chat_type;
						// Choice flag 17 means the chosen name is a group, so chat type 1 is used;
						// anything else is one-to-one.
						if (chosen_type == 17) {
							_chat_type = 1;
						} else {
							_chat_type = 0;
						}
						// Stops when neither a single name nor a non-empty contact list came back.
						if (_selectedUserName == null || _selectedUserName.trim().equals("")) {
							if (contactArrayList == null || contactArrayList.size() == 0) {
								return;
							}
						}
						if (mForwardMessage == null) {
							Toast.makeText(MessageActivity.this, "选择的消息无效！", Toast.LENGTH_LONG).show();
							return;
						}
						String userName;
						String title = "";
						if (chosen_type == 17) {
							if (_selectedUserName != null) {
								Group group = TApplication.getInstance().getGroupMap().get(_selectedUserName);
								if (group == null) {
									Toast.makeText(MessageActivity.this, "选择的群无效！", Toast.LENGTH_LONG).show();
									return;
								}
								userName = group.getGroupId();
								title = group.getGroupName();
								// Forwarding to a group opens that group's chat afterwards (last
								// argument true), which finishes this screen.
								forwardMessage(_chat_type, userName, title, true);
							}
						} else {
							if (_selectedUserName != null && !_selectedUserName.trim().equals("")) {
								userName = _selectedUserName;
								try {
									// The chat title is the first firm contact found by search,
									// falling back to the raw user name if none matches. Since
									// this forward does not open the chat, the title is not shown.
									List<Contact> selects = BusinessManager.getSearchFirmContactList(this, userName, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
									if (selects != null && selects.size() > 0) {
										title = selects.get(0).XM;
									} else {
										title = _selectedUserName;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								forwardMessage(_chat_type, userName, title, false);
							}
							// Each contact is addressed by its CHM field; the title argument is
							// not used because these forwards do not open a chat.
							if (contactArrayList != null) {
								for (Contact contact :
										contactArrayList) {
									forwardMessage(_chat_type, contact.CHM, title, false);
								}
							}
							// The screen stays open on its own chat, so its recipient is put back.
							mCurrentRecipient = intent.getStringExtra("address");
							chatType = intent.getIntExtra("chat_type", 0);
						}
					}
					break;
				default:
					break;
			}
		}

	}

	private void forwardMessage(int _chat_type, String address, String title, boolean isGoToConversation) {
		// The sendMessage* helpers read mCurrentRecipient and chatType, so they are pointed at the
		// target first. The one-to-one forward branch restores them from the intent afterwards,
		// while the group branch leaves the screen.
		mCurrentRecipient = address;
		chatType = _chat_type;
		MessageHandle.getInstance().setCurrentRecipient(mCurrentRecipient);
		int conversation_id = MsgUtil.getConversationId(_chat_type, mCurrentRecipient, _chat_type);
		if (conversation_id == -1) {
			Toast.makeText(MessageActivity.this, "会话无效！", Toast.LENGTH_LONG).show();
			return;
		}
		int _content_type = mForwardMessage.getContentType();
		// Text-like types (0, 11, 3, 7, 15) are rebuilt as a new text message. Call notices 7 and
		// 15 go out as plain text type 0. A vCard already became type 0 in doForwardItemMessage,
		// so it goes this way too.
		if (_content_type == 0 || _content_type == 11 || _content_type == 3 || _content_type == 7
				|| _content_type == 15) {
			// 文本类消息重新组装后发送
			CMMessage message = new CMMessage(_chat_type, mCurrentRecipient,
					new TextMessageBody(mForwardMessage.getMessageBody().getContent()));
			if (_content_type == 7 || _content_type == 15) {
				_content_type = 0;
			}
			message.setContentType(_content_type);
			// Copying extra keeps markers such as the vCard's "1" so the receiver renders the same
			// kind of row.
			message.setExtra(mForwardMessage.getExtra());
			sendMessage(message);
		} else if (_content_type == 1 || _content_type == -1) {
			// Image, audio, video and file forwards resend the local file and stop with a toast if
			// it no longer exists. Audio and video keep the original duration.
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessagePic(filePath);
		} else if (_content_type == 10) {
			LocationMessageBody tempMessageBody = (LocationMessageBody) mForwardMessage.getMessageBody();
			sendMessageLocation(tempMessageBody.getContent(), tempMessageBody.getAddress(),
					tempMessageBody.getLatitude(), tempMessageBody.getLongitude());
		} else if (_content_type == 2) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageAudio(filePath, ((AudioMessageBody) mForwardMessage.getMessageBody()).getDuration());
		} else if (_content_type == 4) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageVideo(filePath, ((VideoMessageBody) mForwardMessage.getMessageBody()).getDuration());
		} else if (_content_type == 6) {
			String filePath = mForwardMessage.getMessageBody().getContent();
			File file = new File(filePath);
			if (!file.exists()) {
				Toast.makeText(MessageActivity.this, "选择的文件不存在！", Toast.LENGTH_LONG).show();
				return;
			}
			sendMessageFile(filePath);
		}
		// Only the group forward opens the target chat. The new activity receives the resolved
		// conversation id, and this one finishes.
		if (isGoToConversation) {
			Intent intent = new Intent(MessageActivity.this, MessageActivity.class);
			intent.putExtra("chat_type", _chat_type);
			intent.putExtra("address", mCurrentRecipient);
			intent.putExtra("conversation_id", conversation_id);
			intent.putExtra("message_title", title);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The confirmation dialog is built once and reused; showing it is skipped while it is already
	 * on screen.
	 */
	private void showCreateConferenceConfirmDialog() {
		if (conferenceConfirmDialog == null) {
			conferenceConfirmDialog = DialogFactory.getConfirmDialog2(MessageActivity.this,
					"发起语音会议", getString(R.string.confirm_create_conference), getString(R.string.cancel),
					getString(R.string.ok), null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 创建音频会议
							new Handler().postDelayed(new Runnable() {

								@Override
								public void run() {
									// Posted with no delay, so createConference runs after the
									// click handling has returned.
									createConference();

								}
							}, 0);
						}
					});
		}
		if (!conferenceConfirmDialog.isShowing()) {
			conferenceConfirmDialog.show();
		}
	}
	public void showSecretaryWelcome(){
		if(panelType == 1){
			// Only the panel type 1 chat does this. If the fixed "SECRETARY" conversation has no
			// unread count, a welcome text is written straight into the local database as message
			// type 0, not sent over the network, and listeners are notified.
			int conversationId = MsgUtil.getConversationId(0,
					PropertiesUtil.getProperties("SECRETARY"), 0);
			int conversationUnCount = ConversationInfoUpdateUtils.getConversationUnCount(TApplication.getInstance(), conversationId);
			if(conversationUnCount == 0){
				CMMessage sendMessage = new CMMessage(chatType, mCurrentRecipient,
						new TextMessageBody("Hi，你好，有什么需要我做的，直接告诉我吧。有好的建议或意见，也随时欢迎您提出。"));

				sendMessage.setTime(System.currentTimeMillis());
				sendMessage.setContentType(0);
				//更新UI
				MessageHandle.getInstance().updateLocalDataBase(sendMessage, mCurrentRecipient);
				RecipientCache.getInstance().notifyListener();
			}
			// Reloads the list so the inserted welcome row appears. The first-load handler has
			// already cleared isFirstLoad, which keeps this reload from calling the welcome again.
			queryMessageList(convId, 0);

		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 29:
				// Request 29 asks for storage and recording, so both grant results must be granted.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					//权限被允许
					voiceRecorder.startRecording(null, getApplicationContext());
				} else {
					//权限被拒绝
					Toast.makeText(this, "你必须允许录音权限才能发送语音", Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the emoji panel first, then the button panel, then asks for confirmation if
		// a download is running, and only then clears the current recipient and finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			final View folderFaceContainer = findViewById(R.id.ll_face_container);
			final View btnContainer = findViewById(R.id.ll_btn_container);
			if (folderFaceContainer.getVisibility() == View.VISIBLE) {
				folderFaceContainer.setVisibility(View.GONE);
				findViewById(R.id.iv_emoticons_checked).setVisibility(View.INVISIBLE);
				findViewById(R.id.iv_emoticons_normal).setVisibility(View.VISIBLE);
				return true;
			} else if (btnContainer.getVisibility() == View.VISIBLE) {
				btnContainer.setVisibility(View.GONE);

				return true;
			} else if (downLoadBoolean.size() > 0) {
				DialogUtils.confirmDialog(MessageActivity.this, "温馨提示", "您有文件正在下载，退出将停止下载文件。", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cancelable.cancel();
						finish();
					}
				}, null);
				return true;
			} else {
				MessageHandle.getInstance().setCurrentRecipient(null);
				finish();
			}
		}
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			Editable editable = mEditTextContent.getText();
			// With no mentioned members the key is consumed here and not passed to super.
			if (groupMemberList.size() == 0) {
				return true;
			}
			ForegroundColorSpan[] spans = editable.getSpans(0, editable.length(), ForegroundColorSpan.class);
			String str = editable.toString();
			// Span i is compared with groupMemberList entry i, so this relies on the spans coming
			// back in the same order the members were added. A member span is removed only when
			// the caret sits right after it.
			for (int i = 0; i < spans.length; i++) {
				int spanStart = editable.getSpanStart(spans[i]);
				int spanEnd = editable.getSpanEnd(spans[i]);
				if (str.substring(spanStart, spanEnd).equals("@全员")) {
					editable = editable.delete(spanStart, spanEnd);
					if (memberList.size() > 0) {
						for (GroupMember member : memberList) {
							for (GroupMember groupMember : groupMemberList) {
								if (groupMember.getId().equals(member.getId())) {
									groupMemberList.remove(groupMember);
									break;
								}
							}
						}
					}
					isDelete = true;
					mEditTextContent.setText(editable);
					return true;
				} else if (str.substring(spanStart, spanEnd).equals("@" + groupMemberList.get(i).getName())) {
					if (mEditTextContent.getSelectionStart() == spanEnd) {
						editable = editable.delete(spanStart, spanEnd);
						groupMemberList.remove(i);
						isDelete = true;
						mEditTextContent.setText(editable);
						mEditTextContent.setSelection(spanStart);
						break;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Collects the group members other than yourself and the two fixed default ids into a
     * "|"-separated user name list and a ","-separated id list. With no such member, or no cached
     * group, it only shows a toast.
     */
    private void createConference() {
        StringBuffer member_tels = new StringBuffer();
        StringBuffer sbMembers = new StringBuffer();

        Group _currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
        if (_currGroup == null) {
            Toast.makeText(this, "获取群成员失败!", Toast.LENGTH_LONG).show();
            return;
        } else {
            List<CMMember> memList = _currGroup.getMembers();
            if (memList != null && memList.size() > 0) {
                for (CMMember tem : memList) {
                    String member = tem.getMemberId();
                    // Members not in the app's user cache are looked up through the SDK contact
                    // manager, converted, and given user type 2.
                    if (!TextUtils.isEmpty(member) && !member.equals("default_user_1") && !member.equals("default_user_2")) {
                        User _group_user = TApplication.getInstance().getUserByJid(member);
                        if (_group_user == null) {
                            CMContact cmContact = CMIMHelper.getCmContactManager().getContactByUserName(member);
                            _group_user = XYJFactory.contactToUser(cmContact);
                            if (_group_user != null) {
                                _group_user.setUserType(2);
                            }
                        }
                        // Skips empty user names, duplicates already in the list, and the account
                        // that is logged in.
                        if (_group_user != null && !TextUtils.isEmpty(_group_user.getUserName()) && !isIncluded(member_tels, _group_user.getUserName())
                                && !CMIMHelper.getCmAccountManager().getCurrentAccount().getUserName().equals(_group_user.getUserName())) {
                            member_tels.append(_group_user.getUserName() + "|");
                            sbMembers.append(member + ",");
                        }
                    }
                }

                // A list with no entries means no eligible member, so the conference is not
                // started.
                if ((member_tels.toString().trim().length() == 0) || (member_tels.toString().split("\\|").length <= 0)) {
                    Toast.makeText(this, "至少1位除自己以外的群成员!", Toast.LENGTH_LONG).show();
                    return;
                }
            } else {
                Toast.makeText(this, "获取群成员失败!", Toast.LENGTH_LONG).show();
                return;
            }
        }


    }

    /**
     * Exact match against the "|"-separated entries, skipping empty pieces. For "138|139|", "139"
     * is found and "13" is not.
     */
    private boolean isIncluded(StringBuffer member_tels, String number) {
        boolean result = false;
        String _member_tels_list[] = member_tels.toString().split("\\|");
        for (String _number : _member_tels_list) {
            if (!TextUtils.isEmpty(_number) && _number.equals(number)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * One-to-one chats need the peer in the user cache. Group chats need a cached group that the
     * user has not quit. Any other chat type always passes.
     */
    private boolean isExistFriend() {
        boolean result = true;
        if (chatType == 0) {
            User friend_user = TApplication.getInstance().getUserByUsername(mCurrentRecipient);
            if (friend_user == null) {
                result = false;
            }
        } else if (chatType == 1) {
            Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
            if (currGroup == null || currGroup.isQuited()) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Maps the group state to a message: KICKED and DESTORYED have their own text, and a missing
     * group or any other state falls back to the generic one.
     */
    private String getExitGroupReason() {
        String reason = null;
        Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
        if (currGroup == null) {
            reason = "sorry,你不在该群";
        } else {
            switch (currGroup.getGroupState()) {
                case KICKED:
                    reason = new String("sorry，你已不是该群成员");
                    break;
                case DESTORYED:
                    reason = new String("sorry，该群已被解散 ");
                    break;
                default:
                    reason = "sorry,你不在该群";
                    break;
            }
        }
        return reason;
    }




    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_UP:


                break;
            case MotionEvent.ACTION_CANCEL:

                break;

        }
        return false;
    }

    /**
     * Closes the soft keyboard before the activity finishes, whichever path called finish.
     */
    @Override
    public void finish() {
        KeyBoardUtils.closeKeyboard(mEditTextContent, this);
        super.finish();
    }

    /**
     * 长按说话
     *
     */
    class PressToSpeakListen implements View.OnTouchListener {
        /**
         * Press-to-speak state machine. Down starts recording, moving above the button marks it
         * for cancel, lifting sends or discards, and any other action (for example cancel)
         * discards. Down returns true so the later events reach this listener.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Recording needs external storage. Without it the toast shows and false is
                    // returned, so the rest of the gesture is not tracked.
                    if (!com.littlec.sdk.utils.CommonUtils.isExitsSdcard()) {
                        Toast.makeText(MessageActivity.this, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        if (VoiceRecorder.isPlaying == true) {
                            VoiceRecorder.currentPlayListener.stopPlayVoice();
                        }
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_1));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // On API 23 and later, a missing RECORD_AUDIO grant requests storage and
                        // recording together under code 29. onRequestPermissionsResult starts
                        // recording once both are granted.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkPermission = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 29);
                            } else {
                                voiceRecorder.startRecording(null, getApplicationContext());
                            }

                        } else {
                            voiceRecorder.startRecording(null, getApplicationContext());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(MessageActivity.this, "录音失败！", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    return true;
                case MotionEvent.ACTION_UP:
                    v.setPressed(false);
                    if (recordingContainer.getVisibility() == View.VISIBLE) {
                        recordingContainer.setVisibility(View.INVISIBLE);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        // Lifting above the button (y below 0) discards the clip; lifting over it
                        // stops the recorder and sends.
                        if (event.getY() < 0) {
                            // discard the recorded audio.
                            voiceRecorder.discardRecording();

                        } else {
                            // stop recording and send voice file
                            try {
                                // stopRecoding returns the clip length. 0 or less means the clip
                                // was too short and nothing is sent. An IllegalArgumentException
                                // is shown as a format error toast.
                                int length = voiceRecorder.stopRecoding();
                                if (length > 0) {
                                    sendMessageAudio(voiceRecorder.getVoiceFilePath(length), length);
                                } else {
                                    Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                                }
                            } catch (IllegalArgumentException i) {
                                i.printStackTrace();
                                Toast.makeText(MessageActivity.this, "语音文件格式错误，目前支持mp3、amr格式", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    v.setPressed(true);
                    // Moving above the button switches the hint to the cancel text and marks
                    // notShowTip so the countdown does not cover it.
                    if (event.getY() < 0) {
                        notShowTip = true;
                        recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_2));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        notShowTip = false;

                        // Recording is limited to 180 seconds. The normal hint is restored only
                        // while more than 10 seconds remain, so at voice_duration 165 (15 left) it
                        // resets, and at 172 (8 left) VOICE_TIP's countdown stays.
                        if (180 - voiceRecorder.voice_duration > 10) {
                            recordingHint.setText(getString(R.string.msg_msg_voice_do_cancel_send_1));
                            recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        }

                    }
                    return true;
                }
                default:
                    // Any other action, such as ACTION_CANCEL, hides the overlay, releases the
                    // wake lock and discards the recording without sending.
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    return false;
            }
        }
    }


    /**
     * Retry handler for the error icon on failed outgoing rows. It keeps the row's CMMessage and
     * resends it after confirmation.
     */
    class RetrySendClick implements android.view.View.OnClickListener {
        private CMMessage msg;

        public RetrySendClick(CMMessage msg) {
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {

            View.OnClickListener okEvent = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same rewrite as forwarding is applied before resending, so a vCard row
                    // (type 14) goes out as JSON text with extra "1".
                    reBuildVcardMessage(msg);
                    sendMessage(msg);
                }
            };

            DialogFactory.getConfirmDialog(
                    MessageActivity.this,
                    R.string.dialog_title_default,
                    R.string.dialog_resend_message_prompt_content,
                    R.string.btn_subject_cancel,
                    R.string.chatting_resend,
                    null,
                    okEvent
            ).show();
        }
    }


    // adapter
    public class MessageAdapter extends CursorAdapter {

        /**
         * Per-row view references. bindView creates a new holder on every bind, and only rows that
         * are still sending are kept, through mViewHoldMap.
         */
        public class ViewHolder {
            // basic view
            TextView tvTime;
            BubbleImageView ivMessage;
            TextView tvIsRead;
            TextView tvOutgoing;
            // text
            TextView tvMessage;
            // location
            TextView locationTextView;
            // text send status
            ImageView ivError;
            ProgressBar pbOutgoing;
            // gif
            GifImageView gvMessage;
            // voice call, video call
            TextView tvDuration;
            // vcard, sms
            ImageView iv_header;
            TextView tvName;
            TextView tv_msg_title;
            TextView tvPhone;
            TextView tv_msg;
            TextView tvVoiceTime;
            RelativeLayout rlayout;
            RelativeLayout rlVoice;
            TextView tv_item_date;
            SimpleDraweeView im_announcement_img;

            ImageView img_file_cover;
            TextView tv_file_name;
            TextView tv_file_name_1;
            TextView tv_file_status;
            TextView tv_file_length;
            TextView tvSize;
        }

        private LayoutInflater mInflater;

        /**
         * The three-argument constructor with autoRequery false registers a content observer on
         * the cursor, which makes CursorAdapter call onContentChanged below when the data changes.
         */
        public MessageAdapter(Context context, Cursor c, boolean autoRequery) {
            super(context, c, autoRequery);

            mInflater = LayoutInflater.from(context);
        }

        /**
         * Answers whether the row is an @-message (type 11). As a side effect, a true answer
         * records the row as mAtPosition and its sender as at_address. A null cursor returns
         * false.
         */
        @Override
        public Boolean getItem(int position) {
            Cursor c = getCursor();
            if (c == null) {
                return false;
            }
            c.moveToPosition(position);
            int contentType = c.getInt(c.getColumnIndex("_content_type"));
            if (contentType == 11) {
                mAtPosition = position;
                at_address = c.getString(c.getColumnIndex("_address"));
                return true;
            }
            return false;
        }

        private RefreshCallBack mRefreshCallBack;

        /**
         * Updates the UI of a sending row held in mViewHoldMap. Image, location and GIF rows show
         * a percent. Video and file rows move the progress bar and show "sent / total", so
         * 2,000,000 bytes at 25% shows the formatted 500,000 bytes.
         */
        public void updateProgress(CMMessage msg, int progress) {
            MessageAdapter.ViewHolder viewHolder = mViewHoldMap.get(msg.getId());
            if (viewHolder != null) {
                // No holder is registered for rows whose status is not 1, so progress for them is
                // ignored.
                switch (msg.getContentType()) {
                    case 1:
                    case 10:
                    case -1:
                        viewHolder.tvOutgoing.setText(msg.getProgress() + "%");
                        break;
                    case 4:
                    case 6:
                        viewHolder.pbOutgoing.setProgress(msg.getProgress());
                        upLoadfileSizeMap.put(msg.getId(), MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength()));
                        viewHolder.tv_file_length.setText(MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength() * progress / 100L) + " / " + MsgUtil.getDataSize(((FileMessageBody) msg
                                .getMessageBody()).getFileLength()));
                        break;
                    default:
                        break;
                }

            }
        }

        /**
         * Picks the layout from content type and _send_recv (0 sent, 1 received). Types 12, 5 and
         * 8 have one layout each, and unknown types return null. The choice must agree with
         * getItemViewType so recycled views keep the right layout.
         */
        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View view = null;
            final int cursorType = cursor.getInt(cursor.getColumnIndex("_content_type"));
            final int isSendMessage = cursor.getInt(cursor.getColumnIndex("_send_recv"));
            switch (cursorType) {
                case 0:
                case 11:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_txt, null)
                            : mInflater.inflate(R.layout.row_received_txt, null);
                    break;
                case 1:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_pic, parent, false)
                            : mInflater.inflate(R.layout.row_received_pic, parent, false);
                    break;
                case 4:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_video, parent, false)
                            : mInflater.inflate(R.layout.row_received_video, parent, false);
                    break;
                case 2:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_audio, parent, false)
                            : mInflater.inflate(R.layout.row_received_audio, parent, false);
                    break;

                case 7:
                case 15:

                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_call, parent, false)
                            : mInflater.inflate(R.layout.row_received_call, parent, false);
                    break;
                case 12:
                    view = mInflater.inflate(R.layout.row_received_system_txt, parent, false);
                    break;
                case 5:
                    view = mInflater.inflate(R.layout.row_group_news, parent, false);
                    break;
                case 8:

                    view = mInflater.inflate(R.layout.row_sent_sms, null);
                    break;

                case 9:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_voice_mail, parent, false)
                            : mInflater.inflate(R.layout.row_received_voice_mail, parent, false);
                    break;

                case 10:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_location, null)
                            : mInflater.inflate(R.layout.row_received_location, null);
                    break;
                case 14:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_vcard, null)
                            : mInflater.inflate(R.layout.row_received_vcard, null);
                    break;
                case -1:

                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_gif, parent, false)
                            : mInflater.inflate(R.layout.row_received_gif, parent, false);
                    break;
                case 6:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.row_sent_file, null)
                            : mInflater.inflate(R.layout.row_received_file, null);
                    break;

                case 13:
                    view = isSendMessage == 0 ? mInflater.inflate(R.layout.i_reach_text_send, null)
                            : mInflater.inflate(R.layout.i_reach_text_rcv, null);
                    break;
                default:
                    break;
            }
            return view;
        }

        /**
         * Must be larger than the highest value getItemViewType returns; codes run from 0 to 22,
         * so 23 types.
         */
        @Override
        public int getViewTypeCount() {
            return 23;
        }

        /**
         * Maps content type and direction to a recycling bucket, for example image sent 3 and
         * received 2, or text sent 1 and received 0. Unknown types return -1, AdapterView's ignore
         * value, so those rows are not recycled.
         */
        @Override
        public int getItemViewType(int position) {
            Cursor tempCursor = getCursor();
            tempCursor.moveToPosition(position);
            int viewType = -1;
            switch (tempCursor.getInt(tempCursor.getColumnIndex("_content_type"))) {
                case 0:
                case 11:
                    viewType = (tempCursor.getInt(tempCursor.getColumnIndex("_send_recv"))) == 0 ? 1 : 0;
                    break;
                case 1:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 3 : 2;
                    break;
                case 13:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 20 : 19;
                    break;
                case 10:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 13 : 14;
                    break;
                case 7:
                case 15:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 10 : 11;
                    break;
                case 2:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 4 : 5;
                    break;
                case 4:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 8 : 9;
                    break;
                case 12:
                    viewType = 7;
                    break;
                case 5:
                    viewType = 6;
                    break;
                case -1:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 16 : 15;
                    break;
                case 8:
                    viewType = 12;
                    break;
                case 14:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 18 : 17;
                    break;
                case 6:
                    viewType = tempCursor.getInt(tempCursor.getColumnIndex("_send_recv")) == 0 ? 22 : 21;
                    break;
                default:
                    break;
            }
            return viewType;
        }

		/**
		 * 绑定view，显示内容在这里设置
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor) {
		    // Rebuilds a CMMessage from the row's columns and hands it to the type-specific
		    // binder. It then sets the group sender name and the time header, and stores the
		    // message as the row's tag. A closed or null cursor binds nothing.
		    if(cursor == null || cursor.isClosed())return;
			ViewHolder holder = new ViewHolder();
			CMMessage message = null;
			MessageBody messageBody = null;
			//获取消息的类型
			int type = cursor.getInt(cursor.getColumnIndex("_content_type"));
			//获取是接收消息还是发送消息 (1: 接收, 0: 发送)
			int direct = cursor.getInt(cursor.getColumnIndex("_send_recv"));
			
			holder.iv_header = (ImageView) view.findViewById(R.id.portrait);
			if(holder.iv_header!=null){
				String headurl = "";
				String viewers ;
				// Received rows show the sender's avatar (_address); sent rows show the current
				// user's.
				if(direct == 1){
					viewers = cursor.getString(cursor.getColumnIndex("_address"));
				}else{
					viewers = TApplication.currentUserName;
				}
				Contact dContact = BusinessManager.getFirmContactByTel(viewers);
				if (dContact == null) {
					BusinessManager.getContactRequest(viewers, null);
				} else {
					headurl = dContact.IMG_URL;
				}
				// Rows from or to the fixed "SECRETARY" account use its bundled icon and get no
				// avatar click.
				if(PropertiesUtil.getProperties("SECRETARY").equals(mCurrentRecipient)&&direct ==1){
					holder.iv_header.setImageResource(R.drawable.ic_conversation_secretary);
				}else if(PropertiesUtil.getProperties("SECRETARY").equals(TApplication.currentUserName)&&direct ==0){
					holder.iv_header.setImageResource(R.drawable.ic_conversation_secretary);
				}else{
                    if (dContact != null) {
                        PicHeadUtil.setSingleAvatar(headurl, dContact.XB, holder.iv_header);
                    }
					// Tapping the avatar searches the firm directory for the address and opens the
					// contact page only when a match is found.
					final String finalAddress = viewers;
					holder.iv_header.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(MessageActivity.this,
									ContactDetailActivity.class);
							Contact dContact = null;
							try{
								dContact = BusinessManager.searchFromJT(finalAddress);
							}catch (Exception e){
								e.printStackTrace();
							}
							if (dContact != null) {
								Bundle bundle = new Bundle();
								bundle.putSerializable("CONTACT", dContact);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					});
				}
			}
			// Each branch rebuilds the body from the row and passes id, direction, content type,
			// status and time into CMMessage. Later code such as mClickListener and forwarding
			// switches on that content type.
			switch (type) {
			case 0: // 文本
			case 11:
                messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleTextMessage(view, holder, message, cursor, direct, type);
				break;
			case 1: // 图片
				String filePath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new ImageMessageBody(filePath == null ? null
						: new File(filePath));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				// _ratio is stored as "width:height", so "640:480" gives width 640 and height 480.
				// A null ratio leaves the body's default size, and loadBitmap then works it out.
				String ratio = cursor.getString(cursor.getColumnIndex("_ratio"));
                if(ratio!=null){
                	 ((ImageMessageBody)messageBody).setWidth(Integer.valueOf(ratio.split(":")[0]));
                     ((ImageMessageBody)messageBody).setHeight(Integer.valueOf(ratio.split(":")[1]));
                }
				handlePicMessage(view, holder, message, cursor, direct, type);
				break;
            case -1: // gif
                String gifPath = cursor.getString(cursor.getColumnIndex("_content"));
                messageBody = new ImageMessageBody(gifPath == null ? null
                        : new File(gifPath));
                message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
                        messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
                        cursor.getInt(cursor.getColumnIndex("_status")),
                        cursor.getLong(cursor.getColumnIndex("_time")));
                ((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
                String gifRatio = cursor.getString(cursor.getColumnIndex("_ratio"));
                if(gifRatio!=null){
                	((ImageMessageBody)messageBody).setWidth(Integer.valueOf(gifRatio.split(":")[0]));
                    ((ImageMessageBody)messageBody).setHeight(Integer.valueOf(gifRatio.split(":")[1]));
                }
                handleGifMessage(view, holder, message, cursor, direct, type);
                break;
			case 2: // 语音
				String voicePath = cursor.getString(cursor.getColumnIndex("_content"));
				String durtion = cursor.getString(cursor.getColumnIndex("_duration"));
				// _duration is stored as text; a null value is treated as 0 seconds.
				messageBody=new AudioMessageBody(voicePath == null ? null : new File(voicePath)
				        , durtion == null ? 0 : Integer.valueOf(durtion));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleAudioMessage(view, holder, message, cursor, direct, type);
				break;
			case 9: // 语音信箱
				String vmPath = cursor.getString(cursor.getColumnIndex("_content"));
				String vmdurtion = cursor.getString(cursor.getColumnIndex("_duration"));
				messageBody = new VoiceMailMessageBody(vmPath == null ? null
						: new File(vmPath), vmdurtion == null ? 0 : Integer.valueOf(vmdurtion));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleVoiceMailMessage(view, holder, message, cursor, direct, type);
				break;
			case 14: // 名片
                messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
                message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
                        messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
                        cursor.getInt(cursor.getColumnIndex("_status")),
                        cursor.getLong(cursor.getColumnIndex("_time")));
                handleVcardMessage(view, holder, message, cursor, direct, type);
                break;
			case 6: // 文件
				String filepath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new FileMessageBody(filepath == null ? null
						: new File(filepath));
				message = new CMMessage(chatType,cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				((FileMessageBody)messageBody).setFileLength(cursor.getInt(cursor.getColumnIndex("_filelength")));
				((FileMessageBody)messageBody).setOriginalUri(cursor.getString(cursor.getColumnIndex("_original_url")));
				handleFileMessage(view, holder, message, cursor, direct, type);
				break;
			case 10: // 位置
		        String mapScreenShotPath = cursor.getString(cursor.getColumnIndex("_content"));
                messageBody = new LocationMessageBody(cursor.getDouble(cursor.getColumnIndex("_latitude")),
                        cursor.getDouble(cursor.getColumnIndex("_longitude")),
                        cursor.getString(cursor.getColumnIndex("_location_address")),
                        mapScreenShotPath == null ? null : new File(mapScreenShotPath));
				
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				String mapRatio = cursor.getString(cursor.getColumnIndex("_ratio"));
				if(mapRatio!=null){
					 ((LocationMessageBody)messageBody).setWidth(Integer.valueOf(mapRatio.split(":")[0]));
                     ((LocationMessageBody)messageBody).setHeight(Integer.valueOf(mapRatio.split(":")[1]));
				}
				handleLocationMessage(view, holder, message, cursor, direct, type);
				break;
			case 4: // 视频
				String videoPath = cursor.getString(cursor.getColumnIndex("_content"));
				messageBody = new VideoMessageBody(videoPath == null ? null
						: new File(videoPath), 0);
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")), 
						cursor.getLong(cursor.getColumnIndex("_time")));
				((FileMessageBody)messageBody).setFileName(cursor.getString(cursor.getColumnIndex("_filename")));
				((FileMessageBody)messageBody).setFileLength(cursor.getInt(cursor.getColumnIndex("_filelength")));
				((VideoMessageBody)messageBody).setDuration(cursor.getInt(cursor.getColumnIndex("_duration")));
				handleVideoMessage(view, holder, message, cursor, direct, type);
				break;
			case 7: // 通话通知
			case 15:
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")),  direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleCallMessage(view, holder, message, cursor, direct, type);
				break;
			case 8: // 短信通知
				messageBody = new SMSMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleSMSMessage(view, holder, message, cursor, direct, type);
				break;
			case 5: // 提示通知
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address")),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type,
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
				handleNotifyMessage(view, holder, message, cursor, direct, type);
				break;
			case 13: // 公告
				String content = cursor.getString(cursor.getColumnIndex("_extra"));
				// Announcements are parsed with fastjson from _extra. An empty extra stops the
				// bind before the row is tagged.
				if(content==null||content.equals(""))return;
				AnnouncementEntity announcementEntity = JSON.parseObject(content, AnnouncementEntity.class);
				messageBody = new RichTextMessageBody(announcementEntity.getTitle(), announcementEntity.getUrl(), announcementEntity.getContent(), announcementEntity.getPicurl());
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
                holder.tv_item_date = (TextView) view.findViewById(R.id.im_item_date);
                holder.tv_msg_title = (TextView) view.findViewById(R.id.tv_announcement_title);
    			holder.tv_msg = (TextView) view.findViewById(R.id.tv_announcement_content);
    			 holder.im_announcement_img = (SimpleDraweeView) view.findViewById(R.id.im_announcement_img);
                holder.rlayout = (RelativeLayout) view.findViewById(R.id.rlayout_reach_text);
                RichTextMessageBody mBody = (RichTextMessageBody) message.getMessageBody();
                holder.tv_item_date.setText(MsgUtil.getFormattedTime(MessageActivity.this,announcementEntity.getCreateTime()));
  				holder.tv_msg_title.setText(announcementEntity.getTitle()); 
  				holder.tv_msg.setText(Html.fromHtml(announcementEntity.getContent()));
  				// Announcement picture and detail page URLs are relative and get the "JMeetingUrl"
  				// base prepended, here and in the click handler.
  				holder.im_announcement_img.setImageURI(Uri.parse(PropertiesUtil.getProperties("JMeetingUrl")+announcementEntity.getPicurl()));
  				holder.rlayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
		                Intent intents = new Intent(MessageActivity.this, LoadWebActivity_.class);
		                intents.putExtra("title", "公告详情");
		                intents.putExtra("url", PropertiesUtil.getProperties("JMeetingUrl")+announcementEntity.getUrl());
		                intents.putExtra("content",announcementEntity.toString());
		                startActivity(intents);
					}
				});
				break;
			case 12: // 查看详情
				messageBody = new TextMessageBody(cursor.getString(cursor.getColumnIndex("_content")));
				message = new CMMessage(chatType, cursor.getString(cursor.getColumnIndex("_address") ),
						messageBody, cursor.getInt(cursor.getColumnIndex("_id")), direct, type, 
						cursor.getInt(cursor.getColumnIndex("_status")),
						cursor.getLong(cursor.getColumnIndex("_time")));
                // The holder is new on every bind, so these lookups always run.
                if(holder.tv_item_date==null){
                	holder.tv_item_date = (TextView) view.findViewById(R.id.tv_item_date);
                    holder.tv_msg_title = (TextView) view.findViewById(R.id.tv_msg_title);
    				holder.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                    holder.rlayout = (RelativeLayout) view.findViewById(R.id.ll_look_details);
                }
                holder.rlayout.setTag(message);
  				holder.tv_item_date.setText(MsgUtil.getFormattedTime(MessageActivity.this,message.getTime()));
  				holder.tv_msg_title.setText(MsgUtil.getYearMonthDayTime(message.getTime())); 
  				String txt = message.getMessageBody().getContent();
  				// Long system texts are cut to 100 characters plus "...", so a 150-character text
  				// shows as 103.
  				if(txt!=null&&txt.length()>100){
  					txt = txt.substring(0, 100)+"...";
                }
  				holder.tv_msg.setText(txt);
				break;
			default:
				break;
			}
			// Unknown types and bad announcements leave message null; those rows get no tag, no
			// sender name and no time header.
			if(message == null){
				return;
			}
			
			message.setChatType(chatType);
			// 群聊中显示接收消息的发送者昵称
			if (chatType == 1 && type != 5 && direct == 1) {
				// Sender nicknames appear only in group chats, on received rows that are not
				// notices (type 5).
				holder.tvName = (TextView) view.findViewById(R.id.tv_received_name);
				if (holder.tvName != null) {
					holder.tvName.setVisibility(View.VISIBLE);
					holder.tvName.setText(cursor.getString(cursor.getColumnIndex("_address_nick")));
				}
			}
			// Type 12 rows draw their own date, so the shared time header is skipped for them.
			if(message.getContentType()!= 12){
			    holder.tvTime = (TextView) view.findViewById(R.id.im_item_date);
			    setDateElement(cursor, holder.tvTime);
                if(type==5){
                	cursor.getString(cursor.getColumnIndex("_content"));
                }
			}
				// The whole row is tagged with the message so row-level listeners can find it.
				view.setTag(message);
		}

        /**
         * 文件消息处理
         */
        private void handleFileMessage(View view, final ViewHolder holder, final CMMessage msg, Cursor cursor, int sendOrRecv, int contentType) {
            // Binds a file row. It fills in the icon and shortened name, then the sender side
            // shows the send state and the receiver side goes through loadFile.
            holder.tv_file_length = (TextView) view.findViewById(R.id.tv_file_length);
            holder.tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
            holder.tv_file_name_1 = (TextView) view.findViewById(R.id.tv_file_name_1);
            holder.img_file_cover = (ImageView) view.findViewById(R.id.img_file_cover);
            holder.rlayout = (RelativeLayout) view.findViewById(R.id.layout_file);
            holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
            holder.tv_file_status = (TextView) view.findViewById(R.id.tv_file_status);
            new FileUtil();
            String fileSize = null;
            try {
                // The name comes with carriage returns and newlines stripped; any failure in this
                // naming block is only logged.
                String fileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName().trim().replaceAll("\r|\n", "");
                holder.img_file_cover.setImageResource(FileUtil.getFileTypeIcon(fileName));
                fileSize = "" + MsgUtil.getDataSize(((FileMessageBody) msg.getMessageBody()).getFileLength());
                // A name with no dot is shown whole.
                int dotIndex = fileName.lastIndexOf(".");
                // The text before the last dot is the base name and the rest is the extension; a
                // name with no dot is shown whole.
                String content = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
                String geshi = dotIndex < 0 ? null : fileName.substring(dotIndex, fileName.length());
                if (geshi == null) {
                    holder.tv_file_name_1.setText(fileName);
                } else {
                    // Names whose base takes 20 bytes or less in the default charset (UTF-8 on
                    // Android) are shown whole, so "report.docx" is unchanged.
                    if (content.getBytes().length > 20) {
                        if ((ForStringUtils.getLength(content) + 10) > content.length()) {
                            holder.tv_file_name_1.setText(fileName.substring(0, 10) + geshi);
                        } else {
                            holder.tv_file_name_1.setText(content.substring(0, ForStringUtils.getLength(content) + 10) + ".._" + geshi);
                        }

                    } else {
                        holder.tv_file_name_1.setText(fileName);
                    }

                }
            } catch (Exception e) {
                MyLogger.getLogger("FileException").e("" + e.toString());
            }
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                // While uploading, the stored total size (from updateProgress) is shown as "stored
                // / size" when it differs from this row's formatted size.
                if (upLoadfileSizeMap.containsKey(msg.getId())) {
                    if (upLoadfileSizeMap.get(msg.getId()) == null) {
                        holder.tv_file_length.setText(fileSize);
                        return;
                    } else {
                        if (upLoadfileSizeMap.get(msg.getId()).equals(fileSize)) {
                            holder.tv_file_length.setText(fileSize);
                        } else {
                            holder.tv_file_length.setText(upLoadfileSizeMap.get(msg.getId()) + " / " + fileSize);
                        }
                    }
                } else {
                    holder.tv_file_length.setText(fileSize);
                }
                holder.pbOutgoing.setVisibility(View.VISIBLE);
                // Status 3 is a failed send. The row leaves the progress maps, shows the retry
                // icon, and keeps only the long-press menu.
                if (msg.getStatus() == 3) {
                    if (mViewHoldMap.containsKey(msg.getId())) {
                        mViewHoldMap.remove(msg.getId());
                    }
                    if (upLoadfileSizeMap.containsKey(msg.getId())) {
                        upLoadfileSizeMap.remove(msg.getId());
                    }
                    holder.tv_file_length.setText(fileSize);
                    holder.ivError.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setOnClickListener(new RetrySendClick(msg));
                    holder.tvIsRead.setVisibility(View.GONE);
                    holder.rlayout.setOnClickListener(null);
                    holder.rlayout.setOnLongClickListener(mLongClickListener);
                } else if (msg.getStatus() == 1) {
                    // Without a network connection a sending file shows the retry icon at once. In
                    // every case the holder is registered in mViewHoldMap so progress updates
                    // reach it.
                    if (!CommonUtils.isNetWork(MessageActivity.this)) {
                        holder.ivError.setVisibility(View.VISIBLE);
                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                    } else {
                        holder.ivError.setVisibility(View.GONE);
                        holder.ivError.setOnClickListener(null);
                    }
                    holder.tv_file_status.setText("正在发送");
                    mViewHoldMap.put(msg.getId(), holder);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (msg.getStatus() == 11) {
                    // Status 11 (read by the peer) shows the read label and makes the row
                    // openable.
                    mViewHoldMap.remove(msg.getId());
                    holder.tvIsRead.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                    holder.tv_file_status.setText("已发送");
                    holder.rlayout.setOnClickListener(mClickListener);
                    holder.rlayout.setOnLongClickListener(mLongClickListener);
                    holder.tv_file_length.setText(fileSize);
                } else {
                    if (mViewHoldMap.containsKey(msg.getId())) {
                        mViewHoldMap.remove(msg.getId());
                    }
                    if (upLoadfileSizeMap.containsKey(msg.getId())) {
                        upLoadfileSizeMap.remove(msg.getId());
                    }

                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                    holder.tv_file_status.setText("已发送");
                    holder.tv_file_length.setText(fileSize);
                }
                // Status 2 (sent) rows also get open and long-press handlers, like read rows.
                if (msg.getStatus() == 2) {
                    holder.rlayout.setOnLongClickListener(mLongClickListener);
                    holder.rlayout.setOnClickListener(mClickListener);
                }
            } else {
                // Received files go through loadFile, which decides between open, download, cancel
                // and retry.
                loadFile(fileSize,holder, msg.getMessageBody().getContent(), msg);
            }
            holder.rlayout.setTag(msg);
        }

        private void loadFile(final String fileSize,final ViewHolder holder, final String filePath, final CMMessage msg) {
            // The row's label follows the download state kept in downLoadfileSizeMap, so a rebound
            // row resumes showing download progress, completion or failure.
            final String FileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName();
            final String url = ((FileMessageBody) msg.getMessageBody()).getOriginalUri();
            // Map values: null shows "点击下载", the full size shows "点击查看", "-1" shows "点击重试", and
            // any other value shows "点击取消" with "done/total".
            if (downLoadfileSizeMap.containsKey(msg.getId())) {
                if (downLoadfileSizeMap.get(msg.getId()) == null) {
                    holder.tv_file_status.setText("点击下载");
                    holder.tv_file_length.setText(fileSize);
                    return;
                } else if (downLoadfileSizeMap.get(msg.getId()).equals(fileSize)) {
                    holder.tv_file_status.setText("点击查看");
                    holder.tv_file_length.setText(fileSize);
                } else if (downLoadfileSizeMap.get(msg.getId()).equals("-1")){
                    holder.tv_file_status.setText("点击重试");
                    holder.tv_file_length.setText(fileSize);
                }else {
                    holder.tv_file_status.setText("点击取消");
                    holder.tv_file_length.setText(downLoadfileSizeMap.get(msg.getId()) + "/" + fileSize);
                }
            } else {
                holder.tv_file_status.setText("点击下载");
                holder.tv_file_length.setText(fileSize);
            }

            // A local file counts as downloaded when it exists and its formatted size equals the
            // row's formatted size, so two sizes that format the same also count as complete.
            if (filePath != null && new File(filePath).exists() && MsgUtil.getDataSize(new File(filePath).length()).equals(fileSize)) {
                downLoadfileSizeMap.put(msg.getId(), fileSize);
                holder.tv_file_name.setText(FileName);
                holder.tv_file_status.setText("点击查看");
                holder.rlayout.setOnClickListener(mClickListener);
                holder.rlayout.setOnLongClickListener(mLongClickListener);
            } else {
                holder.rlayout.setOnLongClickListener(null);
                // A one-element array lets the listener and the download callbacks share and
                // change the downloading flag for this row.
                final Boolean[] isDownLoading = {false};
                holder.rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every tap marks the download as active for the back-navigation check,
                        // before deciding whether to start or cancel.
                        downLoadBoolean.put(msg.getId(), true);
                        if (isDownLoading[0]) {
                            DialogUtils.confirmDialog(MessageActivity.this, "温馨提示", "您确定取消下载么？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Cancels through the shared cancelable, which belongs to the
                                    // most recent download. Row state is reset only when the
                                    // handle reports it was cancelled.
                                    if (cancelable != null) {
                                        cancelable.cancel();
                                        if (cancelable.isCancelled()) {
                                            isDownLoading[0] = false;
                                            if (downLoadfileSizeMap.containsKey(msg.getId())) {
                                                downLoadfileSizeMap.remove(msg.getId());
                                            }
                                            if(downLoadBoolean.containsKey(msg.getId())){
                                                downLoadBoolean.remove(msg.getId());
                                            }
                                            holder.tv_file_status.setText("点击下载");
                                        }

                                    } else {
                                        FToastUtils.showMsg("该下载任务已经不存在~~");
                                    }
                                }
                            }, null);


                        } else {
                            // A partial or stale file at the target path is removed before a fresh
                            // download starts.
                            new File(filePath).delete();
                            isDownLoading[0] = true;
                            holder.tv_file_status.setText("点击取消");
                            downLoadfileSizeMap.put(msg.getId(), 0 + "");
                            holder.tv_file_length.setText(MsgUtil.getDataSize(0L) + " / " + fileSize);
                            if (CommonUtils.isNetWork(MessageActivity.this)) {

                                // Downloads into the message's own content path and keeps the
                                // returned handle in the shared cancelable field, replacing any
                                // earlier handle.
                                cancelable = X3.DownLoadFile(url, filePath, new MyProgressCallBack<File>() {
                                    @Override
                                    public void onLoading(long total, long current, boolean isDownloading) {
                                        super.onLoading(total, current, isDownloading);
                                        int intTotal = (int) total;
                                        int intCurrent = (int) current;
                                        // Percent uses long math: 500,000 of 2,000,000 gives 25,
                                        // and a total of 0 gives 0. It is only logged; the row
                                        // shows the formatted byte counts.
                                        int percent = intTotal > 0 ? (int) ((long) intCurrent * 100 / intTotal) : 0;
                                        TLogUtils.d("lyn", "" + percent);
                                        holder.tv_file_status.setText("点击取消");
                                        downLoadfileSizeMap.put(msg.getId(), MsgUtil.getDataSize(current));
                                        holder.tv_file_length.setText(MsgUtil.getDataSize(current) + " / " + MsgUtil.getDataSize(total));
                                    }

                                    @Override
                                    public void onStarted() {
                                        super.onStarted();
                                    }

                                    @Override
                                    public void onWaiting() {
                                        super.onWaiting();
                                    }

                                    @Override
                                    public void onFinished() {
                                        super.onFinished();
                                        holder.tv_file_length.setText(fileSize);
                                        if(downLoadBoolean.containsKey(msg.getId())){
                                            downLoadBoolean.remove(msg.getId());
                                        }
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {
                                        super.onCancelled(cex);
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        super.onError(ex, isOnCallback);
                                        FToastUtils.showMsg("网络不给力，文件下载失败~~");
                                        cancelable.cancel();
                                        downLoadfileSizeMap.put(msg.getId(), "-1");
                                        holder.tv_file_status.setText("点击重试");
                                        holder.tv_file_length.setText(fileSize);
                                        isDownLoading[0] = false;
                                        if(downLoadBoolean.containsKey(msg.getId())){
                                            downLoadBoolean.remove(msg.getId());
                                        }
                                    }

                                    @Override
                                    public void onSuccess(File result) {
                                        super.onSuccess(result);
                                        // On success the full size is stored, so later rebinds
                                        // show "点击查看", and the row switches to mClickListener,
                                        // which opens the file.
                                        downLoadfileSizeMap.put(msg.getId(), fileSize);
                                        holder.tv_file_status.setText("点击查看");
                                        holder.tv_file_length.setText(fileSize);
                                        holder.rlayout.setOnClickListener(mClickListener);
                                        holder.rlayout.setOnLongClickListener(mLongClickListener);
                                        if(downLoadBoolean.containsKey(msg.getId())){
                                            downLoadBoolean.remove(msg.getId());
                                        }
                                    }
                                });
                            } else {
                                FToastUtils.showMsg("请检查网络设置~");
                                holder.tv_file_status.setText("点击重试");
                                holder.tv_file_length.setText(fileSize);
                                isDownLoading[0] = false;
                                downLoadfileSizeMap.put(msg.getId(), "-1");
                                if(downLoadBoolean.containsKey(msg.getId())){
                                    downLoadBoolean.remove(msg.getId());
                                }
                            }


                        }


                    }
                });

            }
        }

        private void setImageSendStatus(final ViewHolder holder, final CMMessage msg) {
            // Shared send-state display for image and GIF rows: 3 failed (retry icon), 1 sending
            // (progress shown and holder registered), 11 read, and any other status plain.
            if (msg.getStatus() == 3) {
                if (mViewHoldMap.containsKey(msg.getId())) {
                    mViewHoldMap.remove(msg.getId());
                }
                holder.ivError.setVisibility(View.VISIBLE);
                holder.ivError.setOnClickListener(new RetrySendClick(msg));
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
                holder.tvIsRead.setVisibility(View.GONE);
            } else if (msg.getStatus() == 1) {
                if (!mViewHoldMap.containsKey(msg.getId())) {
                    mViewHoldMap.put(msg.getId(), holder);
                }
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.VISIBLE);
                holder.tvOutgoing.setVisibility(View.VISIBLE);
                holder.tvIsRead.setVisibility(View.GONE);
            } else if (msg.getStatus() == 11) {
                if (mViewHoldMap.containsKey(msg.getId())) {
                    mViewHoldMap.remove(msg.getId());
                }
                holder.tvIsRead.setVisibility(View.VISIBLE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
                holder.ivError.setVisibility(View.GONE);
            } else {
                if (mViewHoldMap.containsKey(msg.getId())) {
                    mViewHoldMap.remove(msg.getId());
                }
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
                holder.tvIsRead.setVisibility(View.GONE);
            }
        }

        /**
         * 图片，表情消息处理
         */
        private void handlePicMessage(View view, final ViewHolder holder, final CMMessage msg, Cursor cursor, int sendOrRecv, int contentType) {
            // Sent images are sized from the decoded file bounds; received ones from the width and
            // height stored in the row's _ratio.
            holder.tvOutgoing = (TextView) view.findViewById(R.id.tv_img_outgoing_progress);
            holder.ivMessage = (BubbleImageView) view.findViewById(R.id.iv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                setImageSendStatus(holder, msg);
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent());
            } else {
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent(), ((ImageMessageBody) msg.getMessageBody()).getWidth(), ((ImageMessageBody) msg.getMessageBody()).getHeight());
            }
            holder.ivMessage.setTag(R.id.image_tag, msg);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
            // Replaces mClickListener set just above, so tapping an image queries every image in
            // the conversation (token 201) and opens the viewer at this one.
            holder.ivMessage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    currentUrl = msg.getMessageBody().getContent();
                    queryConversationImageList(convId, currentUrl);
                }
            });
        }

        /**
         * gif处理
         */
        private void handleGifMessage(View view, final ViewHolder holder, final CMMessage msg, Cursor cursor, int sendOrRecv, int contentType) {
            holder.tvOutgoing = (TextView) view.findViewById(R.id.tv_img_outgoing_progress);
            holder.gvMessage = (GifImageView) view.findViewById(R.id.gv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                setImageSendStatus(holder, msg);
                loadGifDrawable(msg, holder.gvMessage);
            } else {
                loadGifDrawable(msg, holder.gvMessage);
            }
            holder.gvMessage.setTag(msg);
            holder.gvMessage.setOnClickListener(mClickListener);
            holder.gvMessage.setOnLongClickListener(mLongClickListener);
        }

        private void loadGifDrawable(CMMessage item, ImageView imageView) {
            // Missing files show the loading GIF. Existing ones are decoded as GifDrawable, where
            // a decode error leaves the drawable null.
            String filePath = item.getMessageBody().getContent();
            if (filePath != null && new File(filePath).exists()) {
                GifDrawable gifFromPath = null;
                try {
                    gifFromPath = new GifDrawable(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int width = ((ImageMessageBody) item.getMessageBody()).getWidth();
                int height = ((ImageMessageBody) item.getMessageBody()).getHeight();

                // Without a stored ratio the size is read from the file bounds only, without
                // decoding pixels.
                if (width <= 0 || height <= 0) {
                    // 根据path 获取图片宽和高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                // Float.intBitsToFloat reinterprets the int's bits. For positive sizes below 2^23
                // this gives n × 2^-149, so the quotient still equals height divided by width: 800
                // over 400 gives 2.
                float h_w = (Float.intBitsToFloat(height) / Float.intBitsToFloat(width));
                // Only GIFs larger than a quarter screen in both directions are resized; a 200 x
                // 200 GIF on a 1080 px screen keeps its own size. A 600 x 300 GIF becomes 360 x
                // 180.
                if (width > small_img_width_4 && height > small_img_width_4) {
                    if (h_w > 1) {
                        width = small_img_width_4;
                        height = (int) (small_img_width_4 * h_w);
                        if (height > small_img_width_4 * 2) {
                            height = (int) (small_img_width_4 * 1.5);
                        }
                    } else {
                        width = small_img_width_3;
                        height = (int) (small_img_width_3 * h_w);
                        // Very wide images get at least a quarter screen of height. On a 1080 px
                        // screen a ratio of 0.3 gives 108, which is under 150, so the height
                        // becomes 270.
                        if ((int) (small_img_width_3 * h_w) < 150) {
                            height = small_img_width_4;
                        }
                    }
                }
                imageView.setImageDrawable(gifFromPath);

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                // Registers the view for the pause and resume walks by message id.
                mGifMap.put(item.getId(), (GifImageView) imageView);
            } else {
                loadDefaultGifDrawable(imageView);
            }
        }

        private void handleLocationMessage(View view, ViewHolder holder, CMMessage item, Cursor cursor,
                                           int sendOrRecv, int contentType) {
            // 1: 接收的消息, 0: 发送的消息
            if (sendOrRecv == 1) {
                // Sent and received location layouts use different view ids, so each side looks up
                // its own image, text, and, for sent rows, status views.
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.received_location_iv_img);
                holder.locationTextView = (TextView) view.findViewById(R.id.received_location_textView);
                holder.locationTextView.setText(((LocationMessageBody) item.getMessageBody()).getAddress());
                loadLocationBitmap(holder.ivMessage, item.getMessageBody().getContent());
            } else if (sendOrRecv == 0) {
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.sent_location_iv_img);
                holder.tvOutgoing = (TextView) view.findViewById(R.id.sent_location_tv_img_outgoing_progress);
                holder.locationTextView = (TextView) view.findViewById(R.id.sent_location_textView);

                holder.ivError = (ImageView) view.findViewById(R.id.sent_location_iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.sent_location_pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);

                // 3: 发送失败, 1: 发送中, 11: 已读
                if (item.getStatus() == 3) {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.ivError.setVisibility(View.VISIBLE);
                    holder.ivError.setOnClickListener(new RetrySendClick(item));
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    if (!mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.put(item.getId(), holder);
                    }
                    holder.ivError.setVisibility(View.GONE);
                    holder.pbOutgoing.setVisibility(View.VISIBLE);
                    holder.tvOutgoing.setVisibility(View.VISIBLE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 11) {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.tvIsRead.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                    holder.tvOutgoing.setVisibility(View.GONE);
                } else {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.ivError.setVisibility(View.GONE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                }

                holder.locationTextView.setText(((LocationMessageBody) item.getMessageBody()).getAddress());
                loadLocationBitmap(holder.ivMessage, item.getMessageBody().getContent());
            }
            holder.ivMessage.setTag(R.id.image_tag, item);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
        }

        private void handleVideoMessage(View view, ViewHolder holder, CMMessage item, Cursor cursor, int sendOrRecv, int contentType) {
            // Video rows show the stored file length and duration. The duration goes through
            // MsgUtil.videoSecondsToTime, so _duration is in seconds.
            holder.tvDuration = (TextView) view.findViewById(R.id.tv_duration);
            holder.tvSize = (TextView) view.findViewById(R.id.tv_size);
            holder.tvSize.setText(MsgUtil.getDataSize(((VideoMessageBody) item.getMessageBody()).getFileLength()));
            holder.tvDuration.setText(MsgUtil.videoSecondsToTime(((VideoMessageBody) item.getMessageBody())
                    .getDuration()));

            holder.ivMessage = (BubbleImageView) view.findViewById(R.id.iv_img);
            // 0: 发送的消息
            if (item.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);

                // 3: 发送失败, 1: 发送中, 11: 已读
                if (item.getStatus() == 3) {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.ivError.setVisibility(View.VISIBLE);
                    holder.ivError.setOnClickListener(new RetrySendClick(item));
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    if (!mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.put(item.getId(), holder);
                    }
                    holder.ivError.setVisibility(View.GONE);
                    holder.pbOutgoing.setVisibility(View.VISIBLE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 11) {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.tvIsRead.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                } else {
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.ivError.setVisibility(View.GONE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                }
            }
            // The thumbnail box is fixed by loadVideoThum whatever the video's shape.
            loadVideoThum(holder.ivMessage, item.getMessageBody().getContent());
            holder.ivMessage.setTag(item);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
        }

 /* -------------------------     加载视频缩略图       ----------------------------*/

        /**
         * 添加图片到缓存
         */
        public boolean putBitmap(String url, Bitmap bitmap) {
            if (bitmap != null) {
                synchronized (sHardBitmapCache) {//LruCache对添加是线程安全的,但对里面的图片不安全,所以此处要加同步代码
                    //添加到硬引用缓存
                    sHardBitmapCache.put(url, bitmap);
                }
                return true;
            }
            return false;
        }

        /**
         * 加载默认的GIF
         */
        private void loadDefaultGifDrawable(ImageView imageView) {
            GifDrawable gifFromPath = null;
            try {
                gifFromPath = new GifDrawable(getResources(), R.drawable.loding);
            } catch (Exception e) {
                e.printStackTrace();
            }
            imageView.setImageDrawable(gifFromPath);
        }

        /**
         * 获取bitmap
         */
        public Bitmap getBitmap(String url) {
            // The hard cache is tried first, then the soft map. A soft entry whose bitmap has been
            // collected is removed, and null is returned.
            Bitmap bitmap = null;
            //先从一级缓存中获取图片
            synchronized (sHardBitmapCache) {
                bitmap = sHardBitmapCache.get(url);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            //若一级缓存中没有，则在二级缓存中获取图片
            //二级缓存是利用SoftReference<Bitmap>做的一个缓存，若在一级缓存中获取
            //不到则去软引用缓存中获取
            synchronized (sSoftBitmapCache) {
                // Reading the access-ordered map also marks the entry as recently used, which
                // keeps it from being the next one evicted.
                SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
                if (bitmapReference != null) {
                    bitmap = bitmapReference.get();
                    if (bitmap != null) {
                        return bitmap;
                    } else {
                        //软引用中的图片已被回收
                        sSoftBitmapCache.remove(url);
                    }
                }
            }
            return null;
        }

        private void loadVideoThum(BubbleImageView imageView, String filePath) {

            if (filePath != null && new File(filePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Fixed box of 1.7 by 1.9 quarter-widths; a 1080 px screen gives 459 x 513.
                layoutParams.width = (int) (small_img_width_4 * 1.7);
                layoutParams.height = (int) (small_img_width_4 * 1.9);

                // The thumbnail is produced before the cache check, and a cached bitmap, if
                // present, is the one shown.
                Bitmap bitmap = getVideoThumbnail(filePath);

                //缓存中没有时，把获取到的视频缩略图存入缓存并显示
                if (getBitmap(filePath) == null) {
                    putBitmap(filePath, bitmap);
                    imageView.setImageBitmap(bitmap);
                }
                //缓存中已有视频缩略图，直接用缓存中的图片
                else {
                    imageView.setImageBitmap(getBitmap(filePath));
                }
            } else {
                imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
            }
        }

        private Bitmap getVideoThumbnail(String filePath) {
            // Looks the path up in the external video store. A found id gives the small MICRO_KIND
            // thumbnail; otherwise the MINI_KIND thumbnail is made straight from the file.
            ContentResolver cr = getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = null;
            //按文件的绝对路径在视频库中查询
            String where = MediaStore.Video.Media.DATA + " = ?";
            //查询的是视频库，Images.Media.EXTERNAL_CONTENT_URI是图片库
            String[] projection = {MediaStore.Video.Media._ID};
            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                    where, new String[]{filePath}, null);
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // 查询获取视频的id，然后根据id获取到视频图片
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                cursor.close();
                // A row whose id column is null falls back to a thumbnail made from the path.
                if (id == null) {
                    //如果id为null，没有对应的视频图片，则直接利用视频的路径来获取视频的图片
                    bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                    return bitmap;
                }
                long videoId = Long.parseLong(id);
                //下面这个方法可以根据视频的id来获取对应的图片，然后通过第三个参数指定图片的大小
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
                return bitmap;
            } else {
                // Videos not indexed by the media store are thumbnailed directly from the path
                // after the empty cursor is closed.
                if (cursor != null) {
                    cursor.close();
                }
                //视频库中查询不到则直接利用视频的路径来获取视频的图片
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                return bitmap;
            }
        }

        private void loadBitmap(ImageView imageView, String filePath) {
            if (filePath != null && new File(filePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Sent images are sized from their decoded bounds. Portrait uses a quarter screen
                // width; landscape uses a third. A 400 x 800 image on a 1080 px screen becomes 270
                // x 540.
                float h_w = (Float.intBitsToFloat(options.outHeight) / Float.intBitsToFloat(options.outWidth));
                if (h_w > 1) {
                    layoutParams.width = small_img_width_4;
                    layoutParams.height = (int) (small_img_width_4 * h_w);
                    // Heights beyond two quarter-widths are cut to 1.5 of one: a ratio of 3 gives
                    // 810, which is over 540, so the height becomes 405.
                    if (layoutParams.height > small_img_width_4 * 2) {
                        layoutParams.height = (int) (small_img_width_4 * 1.5);
                    }
                } else {
                    layoutParams.width = small_img_width_3;
                    layoutParams.height = (int) (small_img_width_3 * h_w);
                    if ((int) (small_img_width_3 * h_w) < 150) {
                        layoutParams.height = small_img_width_4;
                    }
                }
                PicHeadUtil.setMessagePic(MessageActivity.this, new File(filePath), imageView, layoutParams.width, layoutParams.height, R.drawable.mail_picture_attachfile_icon);
            } else {
                imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
            }
        }

        private void loadBitmap(ImageView imageView, String filePath, int w, int h) {
            if (filePath != null && new File(filePath).exists()) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Received images use the stored width and height with the same sizing rules. The
                // loading GIF is the placeholder while the picture loads.
                float h_w = (Float.intBitsToFloat(h) / Float.intBitsToFloat(w));
                if (h_w > 1) {
                    layoutParams.width = small_img_width_4;
                    layoutParams.height = (int) (small_img_width_4 * h_w);
                    if (layoutParams.height > small_img_width_4 * 2) {
                        layoutParams.height = (int) (small_img_width_4 * 1.5);
                    }
                } else {
                    layoutParams.width = small_img_width_3;
                    layoutParams.height = (int) (small_img_width_3 * h_w);
                    if ((int) (small_img_width_3 * h_w) < 150) {
                        layoutParams.height = small_img_width_4;
                    }
                }
                PicHeadUtil.setMessagePic(MessageActivity.this, new File(filePath), imageView, layoutParams.width, layoutParams.height, R.drawable.loding);
            } else {
                // With no local file yet, the row shows the loading drawable on a background color
                // until a rebind finds the downloaded picture.
                imageView.setBackgroundDrawable(null);
                imageView.setImageBitmap(null);
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.loding));
                imageView.setBackgroundColor(getResources().getColor(R.color.bgcor1));
            }
        }

        private void loadLocationBitmap(BubbleImageView imageView, String filePath) {

            if (filePath != null && new File(filePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Bounds decoding reports -1 for unreadable files, which then get the attachment
                // icon.
                if (options.outWidth == -1 || options.outHeight == -1) {
                    imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
                } else {
                    float h_w = (Float.intBitsToFloat(options.outHeight) / Float.intBitsToFloat(options.outWidth));

                    if (h_w > 1) {
                        layoutParams.width = small_img_width_4;
                        layoutParams.height = (int) (small_img_width_4 * h_w);
                    } else {
                        // Landscape maps take half the screen width and keep their ratio; on a
                        // 1080 px screen a 2:1 map becomes 540 x 270.
                        layoutParams.width = small_img_width_4 * 2;
                        layoutParams.height = (int) (layoutParams.width * h_w);
                    }

                    PicHeadUtil.setMessagePic(MessageActivity.this, new File(filePath), imageView, layoutParams.width, layoutParams.height, R.drawable.mail_picture_attachfile_icon);
                }

            } else {
                imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
            }
        }

        private void handleVcardMessage(View view, final ViewHolder holder, CMMessage item, Cursor cursor,
                                        int sendOrRecv, int contentType) {
            holder.tvName = (TextView) view.findViewById(R.id.tv_nickname);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            holder.rlayout = (RelativeLayout) view.findViewById(R.id.rlayout_vcard);
            Gson gson = new Gson();
            // vCard content is the Gson-serialised ExtraData written by sendMessageVCard, and the
            // name and phone are read back from it.
            com.solnedex.workbench.ui.littlec.ExtraData extraData = gson.fromJson(item.getMessageBody().getContent(), com.solnedex.workbench.ui.littlec.ExtraData.class);
            holder.tvName.setText(extraData.getName());
            holder.tvPhone.setText(extraData.getPhoneNumber());
            // 0: 发送的消息
            if (item.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);

                // 3: 发送失败, 1: 发送中, 11: 已读
                if (item.getStatus() == 3) {
                    holder.ivError.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setOnClickListener(new RetrySendClick(item));
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    holder.ivError.setVisibility(View.GONE);
                    holder.pbOutgoing.setVisibility(View.VISIBLE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 11) {
                    holder.tvIsRead.setVisibility(View.VISIBLE);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                } else {
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.ivError.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                }
            }
            holder.rlayout.setTag(item);
            holder.rlayout.setOnClickListener(mClickListener);
            holder.rlayout.setOnLongClickListener(mLongClickListener);
        }

                public MessageAdapter(Context context) {
                        super(context, null, true);
                }

                @Override
                protected void onContentChanged() {
                        // Called through the content observer registered by the constructor.
                        // Instead of a plain requery, it resolves the conversation if needed,
                        // refreshes the row count used as the LIMIT, and restarts the token 100
                        // query.
                        if (convId == -1) {
                                convId = MsgUtil.getConversationId(chatType, mCurrentRecipient, chatType);
                        }
                        if (convId != -1) {
                                totleCount = getNewCount(convId);
                                queryMessageList(convId, 0);
                        }
                }

                public void setRefreshCallBack(RefreshCallBack callBack) {
                        mRefreshCallBack = callBack;
                }

                public RefreshCallBack getRefreshCallBack() {
                        return mRefreshCallBack;
                }

                private void handleVoiceMailMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
                        holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
                        // Voice mail shows its duration only in the plain sent state and on
                        // received rows; sending, failed and read rows hide it.
                        int audioTime = ((VoiceMailMessageBody) msg.getMessageBody()).getDuration();
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);

                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        } else {
                                holder.tvVoiceTime.setText(audioTime + "\"");
                        }
                        ViewGroup.LayoutParams layoutParams = holder.rlVoice.getLayoutParams();
                        // Bubble width grows 10 px per second over a base of a ninth of the
                        // screen, capped at six tenths. On a 1080 px screen 5 s gives 170 px, and
                        // from 53 s on it stays at 648.
                        int rl_width = audioTime * 10 + mDisplayMetrics.widthPixels / 9;
                        if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6) {
                                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
                        }
                        layoutParams.width = rl_width;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.rlVoice.setTag(msg);
                        holder.rlVoice.setOnClickListener(mClickListener);
                        holder.rlVoice.setOnLongClickListener(mLongClickListener);
                }

                private void handleAudioMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
                        holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
                        int audioTime = ((AudioMessageBody) msg.getMessageBody()).getDuration();
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);

                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.tvVoiceTime.setVisibility(View.VISIBLE);
                                        holder.tvVoiceTime.setText(audioTime + "\"");
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        } else {
                                holder.tvVoiceTime.setText(audioTime + "\"");
                        }
                        ViewGroup.LayoutParams layoutParams = holder.rlVoice.getLayoutParams();
                        int rl_width = audioTime * 10 + mDisplayMetrics.widthPixels / 9;
                        if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6) {
                                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
                        }
                        layoutParams.width = rl_width;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.rlVoice.setTag(msg);
                        holder.rlVoice.setOnClickListener(mClickListener);
                        holder.rlVoice.setOnLongClickListener(mLongClickListener);
                        if (mAdapter != null && mAdapter.getRefreshCallBack() != null) {
                                // If a clip is playing, its RefreshCallBack is told about this
                                // rebind so the animation can move to the new icon when this row
                                // shows the playing message.
                                mAdapter.getRefreshCallBack().notice(msg, holder.rlVoice.findViewById(R.id.iv_audio));

                        }

                }

                private void handleTextMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        // Emoji codes in the text are turned into image spans before display.
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                } else if (msg.getStatus() == 11) {
                                        holder.tvIsRead.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.tvIsRead.setVisibility(View.GONE);
                                }
                        }
                        holder.tvMessage.setTag(msg);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);
                }

                private void handleCallMessage(View view, final ViewHolder holder, CMMessage msg,
                                Cursor cursor, int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.ivError.setVisibility(View.GONE);
                                }

                        }

                        holder.tvMessage.setTag(msg);
                        // Sent call notices put the icon on the right and received ones on the
                        // left; 15 uses video-call icons and 7 voice-call icons.
                        switch (contentType) {
                        case 15:
                                if (msg.getSendOrRecv() == 0) {
                                        Drawable rightDrawable = holder.tvMessage.getCompoundDrawables()[2];
                                        rightDrawable = getResources().getDrawable(R.drawable.icon_video_call_white);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                                        rightDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(null, null, rightDrawable, null);

                                } else {
                                        Drawable leftDrawable = holder.tvMessage.getCompoundDrawables()[0];
                                        leftDrawable = getResources().getDrawable(R.drawable.icon_video_call_grey);
                                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                                                        leftDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                break;
                        case 7:
                                if (msg.getSendOrRecv() == 0) {
                                        Drawable rightDrawable = holder.tvMessage.getCompoundDrawables()[2];
                                        rightDrawable = getResources().getDrawable(R.drawable.icon_voice_call_white);
                                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
                                                        rightDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(null, null, rightDrawable, null);
                                } else {
                                        Drawable leftDrawable = holder.tvMessage.getCompoundDrawables()[0];
                                        leftDrawable = getResources().getDrawable(R.drawable.icon_single_phone_pre);
                                        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
                                                        leftDrawable.getMinimumHeight());
                                        holder.tvMessage.setCompoundDrawables(leftDrawable, null, null, null);
                                }
                                break;
                        }
                        holder.tvMessage.setOnClickListener(mClickListener);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);
                }

                private void handleSMSMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                        if (msg.getSendOrRecv() == 0) {
                                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                                if (msg.getStatus() == 3) {
                                        // 消息发送失败
                                        holder.ivError.setVisibility(View.VISIBLE);
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                                } else if (msg.getStatus() == 1) {
                                        // 消息正在发送中
                                        holder.ivError.setVisibility(View.GONE);
                                        holder.pbOutgoing.setVisibility(View.VISIBLE);
                                } else if (msg.getStatus() == 11) {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                } else {
                                        holder.pbOutgoing.setVisibility(View.GONE);
                                        holder.ivError.setVisibility(View.GONE);
                                }
                        }
                        holder.tvMessage.setTag(msg);
                        holder.tvMessage.setOnLongClickListener(mLongClickListener);

                }

                private void handleNotifyMessage(View view, ViewHolder holder, CMMessage msg, Cursor cursor,
                                int sendOrRecv, int contentType) {
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));

                        // A notice with text is drawn grey with no bubble background.
                        if (!msg.getMessageBody().getContent().equals("")) {
                                holder.tvMessage.setTextColor(getResources().getColor(R.color.cor19));
                                holder.tvMessage.setBackgroundDrawable(null);
                        }
                        holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                        holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
                }

                private void setDateElement(Cursor cursor, TextView tvTime) {
                        long current_time = cursor.getLong(cursor.getColumnIndex("_time"));
                        // Moves back one row to compare times and must move forward again at the
                        // end, because bindView goes on reading this cursor afterwards. On the
                        // first row moveToPrevious returns false and the later moveToNext returns
                        // to row 0.
                        boolean hasPreviews = cursor.moveToPrevious();
                        if (hasPreviews) {
                                long previous_time = cursor.getLong(cursor.getColumnIndex("_time"));
                                // Rows less than 5 minutes (300,000 ms) after the previous one
                                // hide their time. 10:00:00 then 10:04:59 hides it, and 10:05:00
                                // shows it.
                                if ((current_time - previous_time) < 5 * 60 * 1000) {
                                        tvTime.setVisibility(View.GONE);
                                } else {
                                        tvTime.setVisibility(View.VISIBLE);
                                        tvTime.setText(MsgUtil.getFormattedTime(MessageActivity.this, current_time));
                                }
                        } else {
                                tvTime.setVisibility(View.VISIBLE);
                                tvTime.setText(MsgUtil.getFormattedTime(MessageActivity.this, current_time));
                        }
                        cursor.moveToNext();
                }
    }

        private class MessageQueryHandler extends AsyncQueryHandler {
                public MessageQueryHandler(ContentResolver cr) {
                        super(cr);
                }

                @Override
                protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                        // Tokens: 100 is the message list, 101 the conversation lookup and 201 the
                        // image list for the viewer. Other tokens are only logged.
                        switch (token) {
                        case 100:
                                if (mAdapter != null) {
                                        if (cursor != null) {
                                                // changeCursor closes the previous cursor; the
                                                // adapter now owns this one, so it is not closed
                                                // here.
                                                mAdapter.changeCursor(cursor);
                                                if (unReadCount > 0 && cursor.getCount() > unReadCount) {

                                                        // The scan starts one row before the unread block:
                                                        // with 50 rows and 5 unread, i runs from 44 to 49.
                                                        // It stops at the first @-message, which getItem
                                                        // records in mAtPosition.
                                                        for (int i = cursor.getCount() - unReadCount - 1; i < cursor
                                                                        .getCount(); i++) {
                                                                hasAt = (boolean) mAdapter.getItem(i);
                                                                if (hasAt)
                                                                        break;
                                                        }

                                                }
                                        }
                                        if (isFirstLoad) {
                                                // cleared first: the welcome reloads the list
                                                isFirstLoad = false;
                                                if (cursor != null && cursor.getCount() == 0) {
                                                        showSecretaryWelcome();
                                                }
                                                // Only the first load jumps to the last row; later
                                                // reloads leave scrolling to the list's transcript
                                                // mode.
                                                mListView.setSelection(mAdapter.getCount() - 1);

                                                // Text shared into the chat by the caller is sent
                                                // once, after the first load.
                                                String shareContent = getIntent().getStringExtra("SHARE_CONTENT");
                                                if (shareContent != null && !shareContent.equals("")) {
                                                        sendMessageText(shareContent);
                                                }

                                        }
                                }
                                break;

                        case 101:
                                if (cursor != null) {
                                        if (cursor.getCount() > 0) {
                                                // Only the first matching conversation is used. It
                                                // is cached, marked read, and its row count becomes
                                                // the LIMIT for the list query.
                                                cursor.moveToNext();
                                                Conversation c = new Conversation(cursor);
                                                // 并保存到Conversation缓存中：
                                                ConversationCache.getInstance().saveConversationIfNotExist(c);
                                                if (c.getId() > 0) {
                                                        convId = c.getId();
                                                        MessageHandle.getInstance().doMarkConversationReaded(convId);

                                                        totleCount = getNewCount(convId);
                                                }
                                        }
                                        // Runs even when no conversation was found, in which case
                                        // convId stays -1 and the query matches no rows.
                                        queryMessageList(convId, 0);
                                        // This cursor is not given to the adapter, so it is closed
                                        // here.
                                        cursor.close();
                                }
                                break;

                        case 102:
                                break;

                        case 201:
                                if (cursor != null) {
                                        // The list is rebuilt from every non-empty image path. The
                                        // start index is the position of the tapped path
                                        // (currentUrl) among them, or 0 when it is not found.
                                        previewImages.clear();
                                        int currentPosition = 0;
                                        for (int i = 0; i < cursor.getCount(); i++) {
                                                cursor.moveToPosition(i);
                                                String imageUrl = cursor.getString(cursor.getColumnIndex("_content"));
                                                if (imageUrl != null && !imageUrl.trim().equals("")) {
                                                        if (imageUrl.equals(currentUrl)) {
                                                                currentPosition = previewImages.size();
                                                        }
                                                        previewImages.add(imageUrl);
                                                }
                                        }

                                        if (previewImages.size() > 0) {
                                                ImageUtils.startImageViewer(MessageActivity.this,
                                                                currentPosition, true, previewImages);
                                        } else {
                                                ToastUtils.showCenter(MessageActivity.this, "啊哦，图片不存在");
                                        }
                                        cursor.close();

                                }

                                break;

                        default:
                                logger.d("Unknown query token: " + token);
                                break;
                        }
                }

                @Override
                protected void onDeleteComplete(int token, Object cookie, int result) {
                        super.onDeleteComplete(token, cookie, result);
                }
        }

        private class UserInfoObserver extends ContentObserver {
                public UserInfoObserver() {
                        // The Handler is created on the main thread, so onChange runs there and
                        // can update the title view.
                        super(new Handler());
                }

                @Override
                public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Updates the title when the cached user's or group's name differs from
                        // the one shown; a group with a null name keeps the current title.
                        if (chatType == 0) {
                                User friend_user = TApplication.getInstance().getUserByUsername(mCurrentRecipient);
                                if (friend_user != null) {
                                        if (!title.equals(friend_user.getName())) {
                                                title = friend_user.getName();
                                                mTextViewTitle.setText(title);
                                        }
                                }
                        } else if (chatType == 1) {
                                Group currGroup = TApplication.getInstance().getGroupMap().get(mCurrentRecipient);
                                if (currGroup != null) {
                                        if (!title.equals(currGroup.getGroupName())
                                                        && currGroup.getGroupName() != null) {
                                                title = currGroup.getGroupName();
                                                mTextViewTitle.setText(title);
                                        }
                                }
                        }

                }
        }
}
