/*
 * Shows a read-only, paged history of one conversation, fetched through the littlec history
 * manager as a one-to-one or group chat according to the "chat_type" extra. onCreate binds the
 * list, measures the screen and requests the newest batch. Each pull-to-refresh asks for the next
 * older batch keyed by startGuid; the callback puts that batch in front of msgsList, starts
 * downloads for file messages and refreshes the adapter. MessageAdapter draws each message by
 * content type and direction, reuses a recycled row only when both match, and sizes media from
 * fractions of the screen width through a two-tier bitmap cache: a byte-bounded LruCache that
 * spills into a static 40-entry soft-reference map. Tapping a tagged bubble opens an image or
 * video in another app or plays audio with an animated icon, and playback is stopped in onPause.
 */
package com.solnedex.workbench.ui.littlec.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.MessageHistory;
import com.littlec.sdk.entity.messagebody.AudioMessageBody;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.littlec.sdk.entity.messagebody.VoiceMailMessageBody;
import com.littlec.sdk.manager.CMIMHelper;
import com.littlec.sdk.manager.HistoryMessageManager;
import com.littlec.sdk.utils.CMChatListener;
import com.littlec.sdk.utils.ImageUtil;
import com.littlec.sdk.utils.MyLogger;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.ui.TApplication;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.EmojiManager;
import com.solnedex.workbench.ui.littlec.ExtraData;
import com.solnedex.workbench.ui.littlec.HistoryMsgFileDownAsyn;
import com.solnedex.workbench.ui.littlec.MessageHandle;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.VoiceRecorder;
import com.solnedex.workbench.ui.view.XListView;
import com.solnedex.workbench.ui.littlec.utils.ForStringUtils;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 历史消息Activity
 */
public class HistoryMessageActivity extends Activity {
    private static final MyLogger logger = MyLogger.getLogger("HistoryMessageActivity");
    /**
     * A quarter of the display width in pixels, set in setUpView; most media bubbles are sized
     * from it. It is static, so every instance shares it and the last activity created decides its
     * value.
     */
    public static int small_img_width_4;
    /**
     * A third of the display width, set with small_img_width_4; wide pictures use it as their
     * bubble width.
     */
    public static int small_img_width_3;
    public static final String CONVERSATIONID = "conversation_id";
    public static final String TITLE = "message_title";
    /**
     * LruCache measures this limit in the units sizeOf returns, so both hard caches hold up to
     * 8,388,608 bytes each.
     */
    private static final int HARD_CACHE_SIZE = 1024 * 1024 * 8; // 硬缓存容量为8MB
    /**
     * Entry limit for each soft-reference map, enforced in removeEldestEntry after every insert.
     */
    private static final int SOFT_CACHE_CAPACITY = 40;// 软缓存容量为40个
    public static final int REQUEST_CODE_PIC_CAMERA = 18;
    public static final int REQUEST_CODE_PIC_LOCAL = 19;
    public static final int REQUEST_CODE_VIDEO = 20;
    public static final int REQUEST_CODE_VOICE_MAIL = 21;
    public static final int REQUEST_CODE_SMS = 22;
    public static final int REQUEST_CODE_LOCATION = 23;
    static int resendPos;
    public static final int VOICE_REFRESH = 1;
    public static final int VOICE_TIP = 2;
    public static final int VOICE_LONG = 3;
    private String mCurrentRecipient;//当前会话接收方的地址
    private MessageAdapter mAdapter;
    /**
     * Holds only the most recently started download; downFile overwrites it for each file message
     * in a batch.
     */
    HistoryMsgFileDownAsyn asynTask;
    /**
     * Paging anchor: the guid of msgsList's first entry, passed to MessageHistory so the next
     * request continues from there. It stays 0 until the first non-empty batch arrives.
     */
    private long startGuid;
    /**
     * 0 requests one-to-one history and 1 requests group history; any other value makes
     * requestData send nothing. A value of 1 also shows sender nicknames on received rows.
     */
    private int chatType;
    /**
     * Once loadedAllData clears this, requestData does nothing and setDateElement starts showing
     * the timestamp on the first row.
     */
    private boolean whetherRequest = true;//判断是否请求数据
    private XListView mListView;
    /**
     * Backing list for the adapter, oldest first. Each Success replaces this reference with the
     * callback's list, which has the previous contents appended after the new batch.
     */
    private List<CMMessage> msgsList;
    /**
     * Animation-list backgrounds used while a clip plays; the matching def* frames are restored
     * when playback stops.
     */
    private int outgoAnim = R.drawable.chatting_outgo_playing_audio;
    private int outgoVoiceMailAnim = R.drawable.chatting_outgo_playing_voicemail;
    private int incomAnim = R.drawable.chatting_income_playing_audio;
    private int defOut = R.drawable.chatto_voice_playing_f3;
    private int defVoiceMailOut = R.drawable.icon_send_voicemail3;
    private int defIn = R.drawable.chatfrom_voice_playing_f3;
    private VoiceRecorder voiceRecorder;
    private DisplayMetrics mDisplayMetrics;
    /**
     * Batch size for each history request. Success also compares the merged list size against it
     * to decide whether history is exhausted.
     */
    private int loadLimit = 10;
    /**
     * Size of the most recent batch. setSelection and the download callbacks use it to keep the
     * list near where the user was reading.
     */
    private int msgsThisTime;


    // bitmap的硬引用缓存区
    private final LruCache<String, Bitmap> sHardBitmapCache = new LruCache<String, Bitmap>(HARD_CACHE_SIZE) {

        // The budget is counted in bytes of pixel data, rowBytes × height. For example, a 270×480
        // ARGB_8888 bitmap has 1080 row bytes and counts 518,400, so about 16 of them fill the 8
        // MB cache.
        @Override
        public int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }

        /**
         * 缓存项被移除时调用
         *
         * @param evicted   是否因空间不足而被驱逐
         * @param key       要 驱逐/删除 的数据对应的 key
         * @param oldValue  要 驱逐/删除 的数据对应的 value
         * @param newValue  替换该 key 的新 value，没有则为 null
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            // 硬引用缓存区满，将一个最不经常使用的oldValue推入到软引用缓存区
            sSoftBitmapCache.put(key, new SoftReference<Bitmap>(oldValue));
        }

    };
    /**
     * Byte-array counterpart of the bitmap cache, bounded by array length and spilling into
     * sSoftByteCache. putByte and getByte are its only accessors.
     */
    private final LruCache<String, byte[]> sHardByteCache = new LruCache<String, byte[]>(HARD_CACHE_SIZE) {

        @Override
        public int sizeOf(String key, byte[] value) {
            // A 1 MB array uses one eighth of the budget.
            return value.length;
        }

        // LruCache calls this on eviction, on remove and when put replaces a key. The evicted flag
        // is not checked, so the old array moves to the soft map in every one of these cases.
        @Override
        protected void entryRemoved(boolean evicted, String key, byte[] oldValue, byte[] newValue) {
            // 硬引用缓存区满，将一个最不经常使用的oldValue推入到软引用缓存区
            sSoftByteCache.put(key, new SoftReference<byte[]>(oldValue));
        }
    };
    // 软引用缓存区
    private static final HashMap<String, SoftReference<Bitmap>> sSoftBitmapCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
            SOFT_CACHE_CAPACITY, 0.75f, true) {
        // Needed because the anonymous subclass inherits Serializable from HashMap.
        private static final long serialVersionUID = -4947307721765054309L;

        @Override
        public SoftReference<Bitmap> put(String key, SoftReference<Bitmap> value) {
            return super.put(key, value);
        }

        // LinkedHashMap calls this after each insertion. The map was built in access order (the
        // third constructor argument is true), so the eldest entry is the one read or written
        // least recently.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            // The 41st distinct key makes the size 41, so the least recently used entry is dropped
            // and the map stays at 40 entries.
            if (sSoftBitmapCache.size() > SOFT_CACHE_CAPACITY) {
                // 当软引用缓存区中的数目大于40
                return true;
            }
            return false;
        }
    };
    /**
     * Soft-reference tier for byte arrays. It is static like the bitmap tier, so entries outlive
     * the activity instance that created them until the 40-entry limit or the garbage collector
     * removes them.
     */
    private static final HashMap<String, SoftReference<byte[]>> sSoftByteCache = new LinkedHashMap<String, SoftReference<byte[]>>(
            SOFT_CACHE_CAPACITY, 0.75f, true) {
        private static final long serialVersionUID = -4947307721765054309L;

        @Override
        public SoftReference<byte[]> put(String key, SoftReference<byte[]> value) {
            return super.put(key, value);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<byte[]>> eldest) {
            // Keeps the map at 40 entries, the same way as the bitmap tier.
            if (sSoftByteCache.size() > SOFT_CACHE_CAPACITY) {
                // 当软引用缓存区中的数目大于40
                return true;
            }
            return false;
        }
    };


    /**
     * Order matters: initView must find the list first, setUpView fills the screen widths and
     * voiceRecorder that row binding reads, and initData starts the first request and attaches the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_message);
        initView();
        setUpView();
        initData();
    }

    /**
     * XListView supplies the pull-to-refresh header whose events drive paging.
     */
    protected void initView() {
        mListView = (XListView) findViewById(R.id.list_message);
    }

    /**
     * Receives every page of history. Success and Error both clear isRefresh so the next pull can
     * send a new request.
     */
    private HistoryMessageManager.HistoryMessageCallback hisMsgCallback = new HistoryMessageManager.HistoryMessageCallback() {
        @Override
        public void Success(List<CMMessage> msgList) {

            // The batch is reversed in place before it is merged, so its first element becomes the
            // one setStartGuid reads.
            Collections.reverse(msgList);

            msgsThisTime = msgList.size();//listview中,在新数据出现时，消息列表在屏幕中的位置
            // Downloads start before the merge, from the batch list itself; each completion only
            // re-renders the list.
            downFile(msgList);
            // Appending the existing messages after the batch puts older history at the front. For
            // example, a batch of 10 added to 15 shown messages gives 25, with the new ones at
            // indexes 0 to 9.
            msgList.addAll(msgsList);
            msgsList = msgList;
            // setStartGuid reads index 0, so it is skipped when nothing has loaded yet.
            if (!msgsList.isEmpty()) {
                setStartGuid();
            }
            mListView.stopRefresh();
            mAdapter.notifyDataSetChanged();
            // Runs after notifyDataSetChanged so the selection uses the enlarged list.
            setSelection(msgsThisTime);
            //判断数据是否请求完
            if (msgsList.size() < loadLimit) {
                // Reached when the merged list, not just this batch, holds fewer than loadLimit
                // messages, as on a first page of only 4.
                RequestedAll();
            }
            isRefresh = false;
        }

        @Override
        public void Error(int errorCode, int responseCode) {
            // A responseCode of -1 is reported as a parse failure; any other code is shown to the
            // user. msgsList is left unchanged in both cases.
            if (responseCode == -1) {
                CommonUtils.toastShow(HistoryMessageActivity.this, "数据解析失败");
            } else {
                CommonUtils.toastShow(HistoryMessageActivity.this, "服务器返回错误码：" + responseCode);
            }
            mListView.stopRefresh();
            isRefresh = false;
        }

        @Override
        public void RequestedAll() {
            // The manager can signal the end of history directly, and Success calls this too for
            // short lists.
            loadedAllData();
        }
    };

    /**
     * Precondition: msgsList is not empty, which Success checks before calling.
     */
    private void setStartGuid() {
        CMMessage cmMessage = msgsList.get(0);
        startGuid = cmMessage.getGuid();
    }

    /**
     * Guarded by whetherRequest, so a pull after loadedAllData sends nothing.
     */
    private void requestData() {
        if (whetherRequest) {

            // Asks for up to loadLimit messages around startGuid; the first call passes 0 because
            // no guid is known yet.
            MessageHistory history = new MessageHistory(mCurrentRecipient, startGuid, loadLimit);
            history.setInverse(true);

            // Only chat types 0 and 1 are routed; any other type leaves the request unsent.
            if (chatType == 0) {
                CMIMHelper.getHistoryMessageManager().getChatMessages(history, hisMsgCallback);
            } else if (chatType == 1) {
                CMIMHelper.getHistoryMessageManager().getGroupChatMessages(history, hisMsgCallback);

            }
        }
    }

    /**
     * Ends paging: turns off requests and pull-to-refresh, and shows the end-of-history header.
     */
    private void loadedAllData() {
        // Must be cleared before notifyDataSetChanged so setDateElement shows the first row's
        // timestamp on this redraw.
        whetherRequest = false;
        mListView.stopRefresh();
        // Inflated with a null parent because addHeaderView attaches it itself.
        LinearLayout mContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.xlistview_header_two, null);
        // The count check adds the header once. After the first add the count goes above 1, so
        // later calls skip it.
        if (mListView.getHeaderViewsCount() <= 1)
            mListView.addHeaderView(mContainer);
        mAdapter.notifyDataSetChanged();
        // Without this, pulling would show a refresh header that requestData never answers.
        mListView.setPullRefreshEnable(false);
    }

    /**
     * Short lists stick to the bottom. Longer ones stop auto-scrolling and jump to the row just
     * past the new batch. For example, 25 messages with a batch of 10 select position 11.
     */
    private void setSelection(int msgsThisTime) {
        if (msgsList.size() <= 10) {//如果消息总数没有超过10条
            mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        } else {
            mListView.setTranscriptMode(XListView.TRANSCRIPT_MODE_DISABLED);
            // ListView positions include header views, so this index is measured from the list's
            // first header.
            mListView.setSelection(msgsThisTime + 1);
        }
    }

    /**
     * Starts one HistoryMsgFileDownAsyn per message whose body is a FileMessageBody; other message
     * types are ignored.
     */
    private void downFile(List<CMMessage> msgList) {
        for (CMMessage cmMessage : msgList) {
            if (cmMessage.getMessageBody() instanceof FileMessageBody) {
                asynTask = new HistoryMsgFileDownAsyn(new CMChatListener.CMCallBack() {
                    @Override
                    public void onSuccess(CMMessage message) {
                        // Every finished download re-renders and reapplies the selection with the
                        // msgsThisTime value at that moment. Progress and error reports are
                        // ignored.
                        mListView.stopRefresh();
                        mAdapter.notifyDataSetChanged();
                        setSelection(msgsThisTime);
                    }

                    @Override
                    public void onProgress(CMMessage message, int percent) {

                    }

                    @Override
                    public void onError(CMMessage message, String error) {

                    }
                });
                // The message itself is the task argument; the task's result comes back through
                // the callback above.
                asynTask.execute(cmMessage);
            }

        }
    }

    /**
     * Measures the default display once. The widths it stores are static and shared by every row
     * binding.
     */
    private void setUpView() {
        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // On a 1080-pixel-wide screen this is 270, and small_img_width_3 is 360.
        small_img_width_4 = mDisplayMetrics.widthPixels / 4;//屏幕宽度的4分之1
        small_img_width_3 = mDisplayMetrics.widthPixels / 3;//屏幕宽度的3分之1
        // Created once per activity; playAudio and playVoiceMail both play through it.
        voiceRecorder = new VoiceRecorder(this, null);
    }

    /**
     * Reads the conversation from the intent: "chat_type" defaults to 0, and "address" becomes the
     * recipient used in every request.
     */
    private void initData() {
        Intent intent = getIntent();
        chatType = intent.getIntExtra("chat_type", 0);
        mCurrentRecipient = intent.getStringExtra("address");
        // Created before requestData because Success appends this list after each new batch.
        msgsList = new ArrayList<CMMessage>();
        requestData();
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        // Each pull triggers one request. isRefresh blocks further pulls until Success or Error
        // clears it.
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Drops pulls that arrive while a request is outstanding, so a batch cannot be
                // merged twice.
                if (!isRefresh) {
                    isRefresh = true;
                    requestData();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });


    }


    /**
     * True from a pull until the history callback answers.
     */
    private boolean isRefresh = false;

    /**
     * Plays the clip at the body's content path. Nothing happens when the path is null or the file
     * does not exist on disk.
     */
    private void playAudio(final ImageView imageView, final CMMessage message) {
        if (message.getMessageBody().getContent() == null)
            return;
        if (!new File(message.getMessageBody().getContent()).exists()) {
            return;
        }

        // VoiceRecorder reports start and stop through this callback, which swaps the icon between
        // its animated and static backgrounds.
        voiceRecorder.playVoice(message.getMessageBody().getContent(), new VoiceRecorder.MediaPlayerCallback() {
            @Override
            public void onStart() {
                final AnimationDrawable ad;
                // sendOrRecv 0 marks outgoing messages (they use the row_sent layouts), so
                // outgoing and incoming clips get different animations.
                imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? outgoAnim : incomAnim);
                ad = (AnimationDrawable) imageView.getBackground();
                ad.start();
            }

            @Override
            public void onStop() {
                // Checks the type before stopping, in case the background was already replaced by
                // a static frame.
                Drawable drawable = imageView.getBackground();
                if (drawable instanceof AnimationDrawable)
                    ((AnimationDrawable) drawable).stop();
                imageView.setBackgroundResource(message.getSendOrRecv() == 0 ? defOut : defIn);
            }
        });

    }

    /**
     * Same as playAudio, but the outgoing voice-mail animation and frame are used whichever
     * direction the message has.
     */
    private void playVoiceMail(final ImageView imageView, final CMMessage message) {
        if (message.getMessageBody().getContent() == null)
            return;
        if (!new File(message.getMessageBody().getContent()).exists()) {
            return;
        }

        voiceRecorder.playVoice(message.getMessageBody().getContent(), new VoiceRecorder.MediaPlayerCallback() {
            @Override
            public void onStart() {
                final AnimationDrawable ad;
                imageView.setBackgroundResource(outgoVoiceMailAnim);
                ad = (AnimationDrawable) imageView.getBackground();
                ad.start();
            }

            @Override
            public void onStop() {
                Drawable drawable = imageView.getBackground();
                if (drawable instanceof AnimationDrawable)
                    ((AnimationDrawable) drawable).stop();
                imageView.setBackgroundResource(defVoiceMailOut);
            }
        });

    }

    /**
     * Hands the file to any app that can view it as MP4; a null path does nothing.
     */
    private void showVideo(String filePath) {
        if (filePath == null)
            return;

        // startActivity throws ActivityNotFoundException if no installed app handles this intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "video/mp4");
        startActivity(intent);
    }

    /**
     * Opens the file with a generic image MIME type; a null path does nothing.
     */
    private void showImage(String filePath) {
        if (filePath == null)
            return;

        String mimeType = "image/*";
        File file = new File(filePath);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), mimeType);
        startActivity(intent);
    }

    protected void ShowLocation(CMMessage message) {

    }

    /**
     * One shared listener for all bubbles. It dispatches on the message stored in the clicked
     * view's tag.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Only views tagged with a CMMessage react: the bubbles and audio containers whose
            // handlers set that tag.
            if (v.getTag() instanceof CMMessage) {
                CMMessage message = (CMMessage) v.getTag();
                // -1 (gif) and 1 both open the image viewer; 4 opens video; 2 and 9 play audio; 10
                // delegates to ShowLocation. Types 0, 14 and all others do nothing.
                switch (message.getContentType()) {
                    case 0:
                        break;
                    case 1:
                    case -1:
                        showImage(message.getMessageBody().getContent());
                        break;
                    case 4:
                        showVideo(message.getMessageBody().getContent());
                        break;
                    case 2:
                        // The click lands on the rlVoice container, so the icon to animate is
                        // found inside it.
                        ImageView imageView = (ImageView) v.findViewById(R.id.iv_audio);
                        playAudio(imageView, message);
                        break;

                    case 10:
                        ShowLocation(message);
                        break;

                    case 9:
                        ImageView imageViewVoiceMail = (ImageView) v.findViewById(R.id.iv_voice_mail);
                        playVoiceMail(imageViewVoiceMail, message);
                        break;
                    case 14:
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Leaving the screen stops any clip that is still playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onStopPlayVoice();
    }

    private void onStopPlayVoice() {
        // Playback state is static on VoiceRecorder, so this stops whatever clip is playing,
        // whichever screen started it.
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
        super.onDestroy();
    }

    /**
     * 消息列表Adapter，获取指定type的视图
     *
     */

    private class MessageAdapter extends BaseAdapter {
        /**
         * Used for every row inflation.
         */
        private LayoutInflater mInflater;

        /**
         * Reads msgsList on each call, so a reassignment in Success is seen without creating a new
         * adapter.
         */
        public MessageAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return msgsList.size();
        }

        @Override
        public Object getItem(int position) {
            return msgsList.get(position);
        }

        /**
         * Positions double as ids because messages have no stable id here.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches a row's child views. contentType and sendOrRecv record what the row was inflated
         * for, which decides whether getView can reuse it.
         */
        private class ViewHolder {
            TextView tvMessage;
            TextView tvTime;
            ImageView ivError;
            TextView tvName;
            ImageView ivPortrait;
            ProgressBar pbOutgoing;
            TextView tvOutgoing;
            BubbleImageView ivMessage;
            TextView tvVoiceTime;
            RelativeLayout rlVoice;
            TextView tvSize;
            TextView tvDuration;
            GifImageView gvMessage;
            TextView locationTextView;
            //file text view
            TextView tv_file_name_1;
            ImageView img_file_cover;
            TextView tv_file_length;
            TextView tv_file_status;
            //card text view
            /**
             * 名片消息放置的布局
             */
            RelativeLayout rlayout;
            TextView tvPhone;

            /**
             * The original content type, kept even when an unknown type is drawn as a notice, so
             * later rows with that same code can reuse the view.
             */
            int contentType;
            int sendOrRecv;

        }

        /**
         * 消息渲染有两个条件，
         * 一个是消息类型发生变化
         * 一个是sendOrRecv发生变化，之所以sendOrRecv也要变化，是因为不同的消息，气泡图标也不同，
         * 布局布局就会发生变化
         *
         * @param position
         * @param convertView
         * @param parent
         * @return
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The view is returned in one of two ways: rebinding a recycled row whose holder
            // matches the type and direction, or inflating the layout for that pair.
            View view = null;
            CMMessage msg = msgsList.get(position);
            // Setting the type in place makes the change last: from then on the message binds as a
            // vcard (14) and clicks on it dispatch as 14.
            if (msg.getExtra() != null && msg.getExtra().equals("1")) {
                msg.setContentType(14);
            }
            int type = msg.getContentType();
            int sendOrRecv = msg.getSendOrRecv();
            ViewHolder holder;

            // Every view this method returns carries its holder under tag_first, so a recycled
            // view always has one.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag(R.id.tag_first);
                // Layouts differ by type and by direction, so both must match; otherwise a
                // sent-text row could be rebound as a received picture.
                if (type == holder.contentType && sendOrRecv == holder.sendOrRecv) {
                    //类型没有发生变化，复用convertView并重新绑定数据
                    view = convertView;
                    switch (type) {
                        case -1://gif消息
                            handleGifMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 0:
                        case 11:
                            handleTextMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 1:
                            handlePicMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 2:
                            handleAudioMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 4:
                            handleVideoMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 5:
                            handleNotifyMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 6:
                            handleFileMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 7:
                        case 15:
                            handleCallMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 8:
                            handleSMSMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 9:
                            handleVoiceMailMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 10:
                            handleLocationMessage(view, holder, msg, sendOrRecv);
                            break;
                        case 14:
                            handleVcardMessage(view, holder, msg, sendOrRecv, type);
                            break;
                        // Unknown types use the notice path; setting type to 5 below keeps the
                        // nickname label from being looked up.
                        default:
                            //其他
                            holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                            holder.tvMessage.setText("你收到一条其他类型的消息");
                            type = 5;
                            break;
                    }

                    if (view != null) {
                        // Only group chats show who sent a received message; type 5 covers both
                        // notices and the unknown-type fallback.
                        if (chatType == 1 && type != 5) {
                            if (sendOrRecv == 1) {
                                holder.tvName = (TextView) view.findViewById(R.id.tv_received_name);
                                holder.tvName.setVisibility(View.VISIBLE);
                                holder.tvName.setText(msg.getFromNick());
                            }
                        }
                        // Each bind decides again whether the timestamp shows, because it depends
                        // on the neighbouring message.
                        holder.tvTime = (TextView) view.findViewById(R.id.im_item_date);
                        setDateElement(position, holder.tvTime);
                        // The plain tag holds the message, while the holder is under the tag_first
                        // key, so the two never overwrite each other.
                        view.setTag(msg);
                    }
                    // Layouts without a portrait view skip the avatar lookup.
                    holder.ivPortrait = (ImageView) view.findViewById(R.id.portrait);
                    if (holder.ivPortrait != null) {
                        String address;
                        // Received messages use the sender's address; the user's own messages use
                        // the current user name.
                        if (sendOrRecv == 1) {
                            address = msg.getFrom();
                        } else {
                            //如果是自己发的消息，address是自己的at地址
                            address = TApplication.currentUserName;
                        }

                        // Looks up the contact for the address within the current user's JTID
                        // scope and uses the first match's IMG_URL and XB. An empty result or any
                        // other exception is printed and leaves the portrait as it was.
                        try {
                            List<Contact> selects = BusinessManager.getSearchFirmContactList(HistoryMessageActivity.this, address, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                            PicHeadUtil.setSingleAvatar(selects.get(0).IMG_URL, selects.get(0).XB, holder.ivPortrait);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A reused view already has its holder under tag_first, so it is not stored
                    // again.
                    return view;
                }
            }

            //类型发生了变化或没有可复用的视图，需要重新加载布局
            holder = new ViewHolder();
            // These two fields are what the reuse test in the next call compares against.
            holder.contentType = type;
            holder.sendOrRecv = sendOrRecv;
            // Each case picks the sent or received layout from sendOrRecv, then runs the same
            // handler the reuse path calls.
            switch (type) {
                case 0:
                case 11: {
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_txt, null);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_txt, null);
                    }
                    handleTextMessage(view, holder, msg, sendOrRecv);
                    break;
                }

                case 1: {
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_pic, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_pic, parent, false);
                    }
                    handlePicMessage(view, holder, msg, sendOrRecv);
                    break;
                }
                case -1://gif消息
                {
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_gif, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_gif, parent, false);
                    }
                    handleGifMessage(view, holder, msg, sendOrRecv);
                    break;
                }
                case 5:
                    view = mInflater.inflate(R.layout.row_group_news, parent, false);
                    handleNotifyMessage(view, holder, msg, sendOrRecv);
                    break;
                case 6:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_file, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_file, parent, false);
                    }
                    handleFileMessage(view, holder, msg, sendOrRecv);
                    break;
                case 2:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_audio, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_audio, parent, false);
                    }
                    handleAudioMessage(view, holder, msg, sendOrRecv);
                    break;
                case 4:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_video, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_video, parent, false);
                    }
                    handleVideoMessage(view, holder, msg, sendOrRecv);
                    break;
                case 10:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_location, null);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_location, null);
                    }
                    handleLocationMessage(view, holder, msg, sendOrRecv);
                    break;
                case 7:
                case 15:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_call, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_call, parent, false);
                    }

                    handleCallMessage(view, holder, msg, sendOrRecv);
                    break;
                case 8:
                    // SMS rows use the sent layout for both directions.
                    view = mInflater.inflate(R.layout.row_sent_sms, null);
                    handleSMSMessage(view, holder, msg, sendOrRecv);
                    break;
                case 9:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_voice_mail, parent, false);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_voice_mail, parent, false);
                    }
                    handleVoiceMailMessage(view, holder, msg, sendOrRecv);
                    break;

                case 14:
                    if (sendOrRecv == 0) {
                        view = mInflater.inflate(R.layout.row_sent_vcard, null);
                    } else {
                        view = mInflater.inflate(R.layout.row_received_vcard, null);
                    }
                    handleVcardMessage(view, holder, msg, sendOrRecv, type);
                    break;

                default:
                    //其他
                    view = mInflater.inflate(R.layout.row_group_news, parent, false);
                    holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
                    holder.tvMessage.setText("你收到一条其他类型的消息");
                    // Set after inflating the notice layout so the nickname block below is
                    // skipped; holder.contentType still keeps the original code.
                    type = 5;
                    break;
            }
            if (view != null) {
                if (chatType == 1 && type != 5) {
                    if (sendOrRecv == 1) {
                        holder.tvName = (TextView) view.findViewById(R.id.tv_received_name);
                        holder.tvName.setVisibility(View.VISIBLE);
                        holder.tvName.setText(msg.getFromNick());
                    }
                }
                holder.tvTime = (TextView) view.findViewById(R.id.im_item_date);
                setDateElement(position, holder.tvTime);
                view.setTag(msg);
            }
            // Same avatar lookup as the reuse path, repeated for newly inflated rows.
            holder.ivPortrait = (ImageView) view.findViewById(R.id.portrait);
            if (holder.ivPortrait != null) {
                String address;
                if (sendOrRecv == 1) {
                    address = msg.getFrom();
                } else {
                    //如果是自己发的消息，address是自己的at地址
                    address = TApplication.currentUserName;
                }

                try {
                    List<Contact> selects = BusinessManager.getSearchFirmContactList(HistoryMessageActivity.this, address, BusinessManager.getToJtmc(CacheData.user.JTID).JTID);
                    PicHeadUtil.setSingleAvatar(selects.get(0).IMG_URL, selects.get(0).XB, holder.ivPortrait);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Stored last so a later getView can decide on reuse from this holder.
            view.setTag(R.id.tag_first, holder);
            return view;
        }

        /**
         * 处理图片消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handlePicMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // Outgoing rows hide the send-state icon, progress bar and progress text, because a
            // history message is no longer being sent.
            holder.tvOutgoing = (TextView) view.findViewById(R.id.tv_img_outgoing_progress);
            holder.ivMessage = (BubbleImageView) view.findViewById(R.id.iv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
                // The body's width and height size the bubble before the file is decoded.
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent(), ((ImageMessageBody) msg.getMessageBody()).getWidth(), ((ImageMessageBody) msg.getMessageBody()).getHeight());
            } else {
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent(), ((ImageMessageBody) msg.getMessageBody()).getWidth(), ((ImageMessageBody) msg.getMessageBody()).getHeight());
            }
            // Tagging the bubble lets mClickListener open this message's file as an image.
            holder.ivMessage.setTag(msg);
            holder.ivMessage.setOnClickListener(mClickListener);
        }

        /**
         * 处理Vcard联系人名片消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         * @param type
         */
        private void handleVcardMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv, int type) {
            // The card's name and number come from the message content read as JSON, not from the
            // body's own fields.
            holder.tvName = (TextView) view.findViewById(R.id.tv_nickname);
            holder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            holder.rlayout = (RelativeLayout) view.findViewById(R.id.rlayout_vcard);
            Gson gson = new Gson();
            // Gson maps the JSON fields onto ExtraData; a malformed string throws out of getView.
            ExtraData data = gson.fromJson(msg.getMessageBody().getContent(), ExtraData.class);
            holder.tvName.setText(data.getName());
            holder.tvPhone.setText(data.getPhoneNumber());
            if (msg.getSendOrRecv() == 0) {
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                // The progress bar shows only for status 1; statuses 3, 11 and any other hide it.
                if (msg.getStatus() == 3) {
                    holder.pbOutgoing.setVisibility(View.GONE);
                } else if (msg.getStatus() == 1) {
                    holder.pbOutgoing.setVisibility(View.VISIBLE);
                } else if (msg.getStatus() == 11) {
                    holder.pbOutgoing.setVisibility(View.GONE);
                } else {
                    holder.pbOutgoing.setVisibility(View.GONE);
                }
            }
            holder.rlayout.setTag(msg);
            holder.rlayout.setOnClickListener(mClickListener);
        }


        /**
         * 处理gif图片消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handleGifMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // For outgoing rows this hides the same send-state widgets as pictures do, then loads
            // the animated drawable.
            holder.tvOutgoing = (TextView) view.findViewById(R.id.tv_img_outgoing_progress);
            holder.gvMessage = (GifImageView) view.findViewById(R.id.gv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
            }
            // Sizes the view and sets a GifDrawable, or the loading animation if the file is
            // missing.
            loadGifDrawable(msg, holder.gvMessage);
            holder.gvMessage.setTag(msg);
            holder.gvMessage.setOnClickListener(mClickListener);
        }

        /**
         * 处理位置信息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handleLocationMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // Sent and received location layouts use different view ids, so each direction binds
            // its own. sendOrRecv values other than 0 and 1 bind nothing.
            if (sendOrRecv == 1) {
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.received_location_iv_img);
                holder.locationTextView = (TextView) view.findViewById(R.id.received_location_textView);
                holder.locationTextView.setText(((LocationMessageBody) msg.getMessageBody()).getAddress());
                loadLocationBitmap(holder.ivMessage, msg.getMessageBody().getContent());
            } else if (sendOrRecv == 0) {
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.sent_location_iv_img);
                holder.tvOutgoing = (TextView) view.findViewById(R.id.sent_location_tv_img_outgoing_progress);
                holder.locationTextView = (TextView) view.findViewById(R.id.sent_location_textView);
                holder.ivError = (ImageView) view.findViewById(R.id.sent_location_iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.sent_location_pb_img_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvOutgoing.setVisibility(View.GONE);
                holder.locationTextView.setText(((LocationMessageBody) msg.getMessageBody()).getAddress());
                loadLocationBitmap(holder.ivMessage, msg.getMessageBody().getContent());
            }
            holder.ivMessage.setTag(msg);
            holder.ivMessage.setOnClickListener(mClickListener);
        }

        /**
         * 处理video消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handleVideoMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // Size and duration labels come from VideoMessageBody and are formatted by MsgUtil.
            holder.tvDuration = (TextView) view.findViewById(R.id.tv_duration);
            holder.tvSize = (TextView) view.findViewById(R.id.tv_size);
            holder.tvSize.setText(MsgUtil.getDataSize(((VideoMessageBody) msg.getMessageBody()).getFileLength()));
            holder.tvDuration.setText(MsgUtil.videoSecondsToTime(((VideoMessageBody) msg.getMessageBody()).getDuration()));
            holder.ivMessage = (BubbleImageView) view.findViewById(R.id.iv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
            }
            // The body content is taken as the video file path for the thumbnail.
            loadVideoThum(holder.ivMessage, msg.getMessageBody().getContent());
            holder.ivMessage.setTag(msg);
            holder.ivMessage.setOnClickListener(mClickListener);

        }


        /**
         * 缓存Bitmap
         *
         * @param key
         * @param bitmap
         * @return
         */
        public boolean putBitmap(String key, Bitmap bitmap) {
            // Null bitmaps are refused and return false. Putting an existing key makes LruCache
            // call entryRemoved, which moves the replaced bitmap into the soft map.
            if (bitmap != null) {
                synchronized (sHardBitmapCache) {
                    sHardBitmapCache.put(key, bitmap);
                    return true;
                }
            }
            return false;
        }

        /**
         * 得到缓存Bitmap
         *
         * @param key
         * @return
         */
        public Bitmap getBitmap(String key) {
            // 先从硬引用缓存中获取
            synchronized (sHardBitmapCache) {
                // LruCache.get moves a hit to most-recent, so frequently drawn bitmaps stay in the
                // hard tier.
                final Bitmap bitmap = sHardBitmapCache.get(key);
                if (bitmap != null) {
                    return bitmap;
                }
            }

            // 如果硬引用缓存中找不到，到软引用缓存中找
            synchronized (sSoftBitmapCache) {
                // In an access-ordered LinkedHashMap, get also reorders entries, so even reads
                // take the lock.
                SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(key);
                if (bitmapReference != null) {
                    final Bitmap bitmap = bitmapReference.get();
                    if (bitmap != null) {
                        return bitmap;
                    } else {
                        // 如果软引用也被释放了，则移除这个缓存项
                        sSoftBitmapCache.remove(key);
                    }
                }
            }
            return null;
        }

        /**
         * Same rule as putBitmap: null arrays are refused and return false.
         */
        public boolean putByte(String key, byte[] d) {
            if (d != null) {
                synchronized (sHardByteCache) {
                    sHardByteCache.put(key, d);
                    return true;
                }
            }
            return false;
        }

        /**
         * Looks in the hard tier first, then the soft tier; a soft entry whose array was collected
         * is removed and null is returned.
         */
        public byte[] getByte(String key) {
            // 先从硬引用缓存中获取
            synchronized (sHardByteCache) {
                final byte[] data = sHardByteCache.get(key);
                if (data != null) {
                    return data;
                }
            }

            // 如果硬引用缓存中找不到，到软引用缓存中找
            synchronized (sSoftByteCache) {
                SoftReference<byte[]> d = sSoftByteCache.get(key);
                if (d != null) {
                    final byte[] data = d.get();
                    if (data != null) {
                        return data;
                    } else {
                        // 如果软引用也被释放了，则移除这个缓存项
                        sSoftByteCache.remove(key);
                    }
                }
            }
            return null;
        }

        /**
         * A missing or null path shows a generic attachment icon and leaves the layout size alone.
         */
        private void loadVideoThum(BubbleImageView loadImg, String videoPath) {
            if (videoPath == null || !new File(videoPath).exists()) {
                loadImg.setImageResource(R.drawable.mail_picture_attachfile_icon);
                return;
            }
            // Reads only the file's bounds; the result is not used for the sizing below.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(videoPath, options);
            ViewGroup.LayoutParams para = loadImg.getLayoutParams();
            // The bubble has a fixed size: with a 270-pixel quarter width it is 459 by 513.
            para.width = (int) (small_img_width_4 * 1.7);//宽高要定下来
            para.height = (int) (small_img_width_4 * 1.9);

            // The thumbnail is built on every bind, before the cache is checked. A cached bitmap
            // for the path is shown if present; otherwise the new one is stored and shown.
            Bitmap bitmap = getVideoThumbnail(videoPath);
            if (getBitmap(videoPath) == null) {
                putBitmap(videoPath, bitmap);
                loadImg.setImageBitmap(bitmap);
            } else {
                loadImg.setImageBitmap(getBitmap(videoPath));
            }
        }

        /**
         * Prefers the thumbnail MediaStore already holds for an indexed video, and falls back to
         * extracting a frame from the file.
         */
        private Bitmap getVideoThumbnail(String videoPath) {
            // The DATA column holds the file path, so this matches the row for exactly this file.
            String selection = MediaStore.Audio.Media.DATA + " = ?";
            ContentResolver cr = getContentResolver();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            // These options apply only to the MediaStore thumbnail path; RGB_565 uses 2 bytes per
            // pixel instead of 4.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap bitmap = null;
            // Only the _ID column is needed to ask MediaStore for the thumbnail.
            Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID},
                    selection, new String[]{videoPath}, null
            );
            // When no row is found, the cursor is closed and a MINI_KIND frame is decoded from the
            // file.
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null)
                    cursor.close();
                bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            } else {
                cursor.moveToFirst();
                // A null id also falls back to decoding from the file.
                String videoId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                if (videoId == null) {
                    cursor.close();
                    bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    cursor.close();
                    // The cursor is closed before the id is parsed, and the id string was already
                    // read, so nothing else comes from it.
                    long videoIdLong = Long.parseLong(videoId);
                    // Asks MediaStore for a MICRO_KIND thumbnail of the indexed video, decoded
                    // with the RGB_565 options.
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoIdLong,
                            MediaStore.Images.Thumbnails.MICRO_KIND, options
                    );
                }
            }
            return bitmap;
        }

        /**
         * 处理并加载图片
         *
         * @param loadImg
         * @param thumbpath
         * @param pic_width
         * @param pic_height
         */
        @SuppressLint("NewApi")
        private void loadBitmap(BubbleImageView loadImg, String thumbpath, int pic_width, int pic_height) {
            // The layout size is set before the file checks, so a missing image still takes up the
            // bubble's space.
            ViewGroup.LayoutParams para = loadImg.getLayoutParams();
            float h_w = Float.intBitsToFloat(pic_height) / Float.intBitsToFloat(pic_width);
            // When h_w is above 1 the width is a quarter of the screen and the height h_w times
            // that. Heights above twice the quarter width drop to 1.5 times it: with a quarter of
            // 270 and h_w 2.5, 675 exceeds 540 and becomes 405.
            if (h_w > 1) {
                para.width = small_img_width_4;
                para.height = (int) (small_img_width_4 * h_w);
                if (para.height > 2 * small_img_width_4)
                    para.height = (int) (1.5 * small_img_width_4);
            } else {
                para.width = small_img_width_3;
                para.height = (int) (small_img_width_3 * h_w);
                // Otherwise the width is a third of the screen, and a scaled height under 150
                // pixels is raised to the quarter width. For example, 360 × 0.3 gives 108, so the
                // height becomes 270.
                if ((int) (small_img_width_3 * h_w) < 150)
                    para.height = small_img_width_4;
            }
            // Null or missing files get a plain background colour instead of an image.
            if (thumbpath == null) {
                loadImg.setBackgroundColor(getResources().getColor(R.color.bgcor1));
                return;
            }
            if (!new File(thumbpath).exists()) {
                loadImg.setBackgroundColor(getResources().getColor(R.color.bgcor1));
                return;
            }
            // Decodes toward the computed bubble size. The decode runs before the cache lookup, so
            // it happens on every bind.
            Bitmap newBitmap = ImageUtil.decodeScaleImage(thumbpath, para.width, para.height);
            // Clears any placeholder colour from an earlier bind of this view. setBackground needs
            // API 16, which explains the NewApi suppression.
            loadImg.setBackground(null);
            if (getBitmap(thumbpath) == null) {
                putBitmap(thumbpath, newBitmap);
                loadImg.setImageBitmap(newBitmap);
            } else {
                loadImg.setImageBitmap(getBitmap(thumbpath));
            }
        }

        /**
         * Sizes the view from the body's dimensions, or from the file when those are missing, then
         * shows the GIF.
         */
        private void loadGifDrawable(CMMessage msg, ImageView loadImg) {
            String thumbpath = msg.getMessageBody().getContent();
            if (thumbpath != null && new File(thumbpath).exists()) {
                GifDrawable gifFromPath = null;
                // If the file cannot be read, the drawable stays null and the view shows no image.
                try {
                    gifFromPath = new GifDrawable(thumbpath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int pic_width = ((ImageMessageBody) msg.getMessageBody()).getWidth();
                int pic_height = ((ImageMessageBody) msg.getMessageBody()).getHeight();
                // When the body has no usable size, a bounds-only decode reads the pixel size from
                // the file header.
                if (pic_width <= 0 || pic_height <= 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(thumbpath, options);
                    pic_width = options.outWidth;
                    pic_height = options.outHeight;
                }
                float h_w = Float.intBitsToFloat(pic_height) / Float.intBitsToFloat(pic_width);
                // Resizing happens only when both sides exceed the quarter width; smaller GIFs
                // keep their own size. A 200×150 GIF on a 1080-pixel screen stays 200×150.
                if (pic_width > small_img_width_4 && pic_height > small_img_width_4) {
                    if (h_w > 1) {
                        pic_width = small_img_width_4;
                        pic_height = (int) (small_img_width_4 * h_w);
                        if (pic_height > 2 * small_img_width_4)
                            pic_height = (int) (1.5 * small_img_width_4);
                    } else {
                        pic_width = small_img_width_3;
                        pic_height = (int) (small_img_width_3 * h_w);
                        if ((int) (small_img_width_3 * h_w) < 150)
                            pic_height = small_img_width_4;
                    }
                }
                logger.i("pic w:" + pic_width + ",pic h:" + pic_height + ",filePath:" + thumbpath);
                // The layout params are changed in place after the drawable is set, so the new
                // size applies at the next layout pass.
                loadImg.setImageDrawable(gifFromPath);
                ViewGroup.LayoutParams layoutParams = loadImg.getLayoutParams();
                layoutParams.height = pic_height;
                layoutParams.width = pic_width;
            } else {
                loadDefaultGifDrawable(loadImg);
            }
        }

        /**
         * Shows the bundled loading animation; if the resource fails to load, the image is cleared
         * to null.
         */
        private void loadDefaultGifDrawable(ImageView loadImg) {
            GifDrawable gifFromPath = null;
            try {
                // GifDrawable reads the animation from a raw or drawable resource by id.
                gifFromPath = new GifDrawable(getResources(), R.drawable.loding);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            loadImg.setImageDrawable(gifFromPath);
        }

        /**
         * A null or missing snapshot shows the attachment icon and keeps the old layout size.
         */
        private void loadLocationBitmap(BubbleImageView loadImg, String thumbPath) {
            if (thumbPath == null || !new File(thumbPath).exists()) {
                loadImg.setImageResource(R.drawable.mail_picture_attachfile_icon);
                return;
            }
            // A bounds-only decode gives the image size that the sizing below is based on.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(thumbPath, options);
            ViewGroup.LayoutParams para = loadImg.getLayoutParams();
            MyLogger.getLogger("XYJ").d("picture width:" + options.outWidth + ",picture height:" + options.outHeight);
            float h_w = Float.intBitsToFloat(options.outHeight) / Float.intBitsToFloat(options.outWidth);
            // Tall images are a quarter of the screen wide with an uncapped height. Others are
            // half the screen wide (540 pixels on 1080), with height that width times h_w. Unlike
            // loadBitmap, neither branch caps the height.
            if (h_w > 1) {
                para.width = small_img_width_4;
                para.height = (int) (small_img_width_4 * h_w);
            } else {
                para.width = small_img_width_4 * 2;
                para.height = (int) (para.width * h_w);
            }
            // As with pictures, a cached bitmap for the path is shown in preference to the new
            // decode.
            Bitmap bitmap = ImageUtil.decodeScaleImage(thumbPath, para.width, para.height);
            if (getBitmap(thumbPath) == null) {
                putBitmap(thumbPath, bitmap);
                loadImg.setImageBitmap(bitmap);
            } else {
                loadImg.setImageBitmap(getBitmap(thumbPath));
            }
        }

        /**
         * 处理文件消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handleFileMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // Shows a type icon, a formatted size and a display name shortened to fit the row.
            holder.tv_file_name_1 = (TextView) view.findViewById(R.id.tv_file_name_1);
            holder.img_file_cover = (ImageView) view.findViewById(R.id.img_file_cover);
            holder.tv_file_length = (TextView) view.findViewById(R.id.tv_file_length);
            holder.tv_file_status = (TextView) view.findViewById(R.id.tv_file_status);
            new FileUtil();
            try {
                // Surrounding blanks and every CR or LF are removed so the name fits on one line.
                String fileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName().trim().replaceAll("\r|\n", "");
                // The icon is picked from the cleaned name.
                holder.img_file_cover.setImageResource(FileUtil.getFileTypeIcon(fileName));
                String fileSize = "" + MsgUtil.getDataSize(((FileMessageBody) msg.getMessageBody()).getFileLength());
                holder.tv_file_length.setText(fileSize);
                TLogUtils.d("sxl_fileName", fileName);
                //下面是设置文件名的----截取到小数点之前
                int dotIndex = fileName.lastIndexOf(".");
                // Splits at the last dot: "abc.tar.gz" gives content "abc.tar" and extension
                // ".gz". A name without a dot is kept whole.
                String content = dotIndex < 0 ? fileName : fileName.substring(0, dotIndex);
                //截取大于或者等于小数点的文件的格式---
                String geshi = dotIndex < 0 ? null : fileName.substring(dotIndex, fileName.length());
                // Names without an extension are shown unshortened.
                if (geshi == null) {
                    holder.tv_file_name_1.setText(fileName);
                } else {
                    //设置长度不超过10个中文的情况
                    if (content.getBytes().length > 20) {
                        // Reached when content is over 20 bytes. getBytes uses the platform
                        // charset, UTF-8 on Android, so seven Chinese characters (21 bytes) get
                        // here while 20 ASCII letters do not.
                        TLogUtils.d("sxl_geshik", geshi);
                        //判断长度大于字节的长度
                        if (ForStringUtils.getLength(content) + 10 > content.length()) {
                            // Shows the first 10 characters of the full name followed by the
                            // extension.
                            holder.tv_file_name_1.setText(fileName.substring(0, 10) + geshi);
                        } else {
                            // Otherwise keeps a prefix of content, with its length given by
                            // ForStringUtils.getLength plus 10, followed by "..", "_" and the
                            // extension.
                            holder.tv_file_name_1.setText(content.substring(0, ForStringUtils.getLength(content) + 10) + ".." + "_" + geshi);
                        }
                    } else {
                        holder.tv_file_name_1.setText(fileName);
                    }
                }

            } catch (Exception e) {
                // Any failure, such as a null file name or a substring index out of range, is
                // logged and leaves the labels with their previous text.
                MyLogger.getLogger("FileException").e("" + e.toString());
            }

            if (msg.getSendOrRecv() == 0) {
            }
        }

        /**
         * Same layout logic as audio messages, but the duration comes from VoiceMailMessageBody.
         */
        private void handleVoiceMailMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
            holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
            // The duration is shown followed by a double quote mark.
            int audioTime = ((VoiceMailMessageBody) msg.getMessageBody()).getDuration();
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvVoiceTime.setVisibility(View.VISIBLE);
                holder.tvVoiceTime.setText(audioTime + "\"");
            } else {
                holder.tvVoiceTime.setText(audioTime + "\"");
            }
            ViewGroup.LayoutParams para = holder.rlVoice.getLayoutParams();
            // Width grows by 10 pixels per second from a base of one ninth of the screen. On 1080
            // pixels, 10 seconds gives 120 + 100 = 220.
            int rl_width = audioTime * 10 + (mDisplayMetrics.widthPixels / 9);
            // The cap is 60% of the width, computed with integer division: 1080 / 10 * 6 = 648. A
            // 60-second clip would need 720, so it is capped at 648.
            if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6)
                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
            para.width = rl_width;
            para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The container is the click target, and the click handler finds the icon inside it.
            holder.rlVoice.setTag(msg);
            holder.rlVoice.setOnClickListener(mClickListener);
        }

        /**
         * Sizes the audio bubble by duration and makes it clickable for playback.
         */
        private void handleAudioMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            holder.tvVoiceTime = (TextView) view.findViewById(R.id.tv_audio_duration);
            holder.rlVoice = (RelativeLayout) view.findViewById(R.id.rl_audio_bg);
            // The same width rule applies as for voice mail: 10 pixels per second over one ninth
            // of the screen, capped at 60%.
            int audioTime = ((AudioMessageBody) msg.getMessageBody()).getDuration();
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                holder.ivError.setVisibility(View.GONE);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.tvVoiceTime.setVisibility(View.VISIBLE);
                holder.tvVoiceTime.setText(audioTime + "\"");
            } else {
                holder.tvVoiceTime.setText(audioTime + "\"");
            }
            ViewGroup.LayoutParams para = holder.rlVoice.getLayoutParams();
            int rl_width = audioTime * 10 + (mDisplayMetrics.widthPixels / 9);
            if (rl_width >= mDisplayMetrics.widthPixels / 10 * 6)
                rl_width = mDisplayMetrics.widthPixels / 10 * 6;
            para.width = rl_width;
            para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.rlVoice.setTag(msg);
            holder.rlVoice.setOnClickListener(mClickListener);
        }

        /**
         * Emoji codes in the content are turned into image spans before display.
         */
        private void handleTextMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
            // The tag is set so the view carries its message, but no click listener is attached
            // here.
            holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.ivError.setVisibility(View.GONE);
            }
            holder.tvMessage.setTag(msg);
        }

        /**
         * Call records show their content as text. Only the send-state icon is hidden, because
         * these layouts are not given a progress bar here.
         */
        private void handleCallMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
            holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.ivError.setVisibility(View.GONE);
            }
            holder.tvMessage.setTag(msg);
        }

        /**
         * Same binding as text; SMS rows always use the sent layout.
         */
        private void handleSMSMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
            holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_outgoing);
                holder.pbOutgoing.setVisibility(View.GONE);
                holder.ivError.setVisibility(View.GONE);
            }
            holder.tvMessage.setTag(msg);
        }

        /**
         * 处理NOTIFY通知消息
         *
         * @param view
         * @param holder
         * @param msg
         * @param sendOrRecv
         */
        private void handleNotifyMessage(View view, ViewHolder holder, CMMessage msg, int sendOrRecv) {
            // Notices show only their content, with no direction-specific widgets.
            holder.tvMessage = (TextView) view.findViewById(R.id.tv_msg);
            holder.tvMessage.setText(EmojiManager.addSmileySpans(msg.getMessageBody().getContent()));
        }

        /**
         * Shows a timestamp when more than five minutes (300,000 ms) passed since the previous
         * message. For example, 10:00:00 followed by 10:06:00 is a 360,000 ms gap, so the time is
         * shown.
         */
        private void setDateElement(int position, TextView tvTime) {
            long current_time = msgsList.get(position).getTime();
            if ((position - 1) >= 0) {
                long pre_time = msgsList.get(position - 1).getTime();
                // Times are compared in milliseconds, the unit getTime returns.
                if (current_time - pre_time > (5 * 60 * 1000)) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(MsgUtil.getFormattedTime(HistoryMessageActivity.this, current_time));
                } else {
                    tvTime.setVisibility(View.GONE);
                }
            } else if (position == 0 && !whetherRequest) {
                // The first row shows its time only once history is exhausted, because while
                // paging continues an older message may still be added above it.
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(MsgUtil.getFormattedTime(HistoryMessageActivity.this, current_time));
            } else {
                // The first row stays hidden while more history can still arrive.
                tvTime.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Public with a single View parameter, the signature a layout android:onClick attribute needs.
     */
    public void doBack(View v) {
        // Clears the recipient registered with MessageHandle before finishing.
        MessageHandle.getInstance().setCurrentRecipient(null);
        finish();
    }

}
