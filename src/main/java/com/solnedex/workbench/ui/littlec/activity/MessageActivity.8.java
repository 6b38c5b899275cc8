package com.solnedex.workbench.ui.littlec.activity;

import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.FileMessageBody;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.utils.MyLogger;
import com.melmemex.tt.tools.DialogUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.CommonUtils;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.utils.ForStringUtils;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import com.solnedex.workbench.ui.mail.FileUtil;
import com.solnedex.workbench.ui.xxbd.show.base.FToastUtils;
import com.solnedex.workbench.ui.xxbd.show.base.MyProgressCallBack;
import com.solnedex.workbench.ui.xxbd.show.base.TLogUtils;
import com.solnedex.workbench.ui.xxbd.show.base.X3;

import org.xutils.common.Callback;

import java.io.File;
import java.util.HashMap;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements Toolbar.OnMenuItemClickListener, View.OnTouchListener {

    /**
     * Message id to row holder, kept only while that message has status 1.
     */
    private HashMap<Integer, MessageAdapter.ViewHolder> mViewHoldMap = new HashMap<>();

    private int convId = -1;

    private String currentUrl = "";

    /**
     * Per message id: absent or null means not downloaded, a value equal to the formatted total
     * means done, "-1" means failed, and any other value is the formatted amount received so far.
     */
    private HashMap<Integer,String> downLoadfileSizeMap = new HashMap<>();
    /**
     * Per message id, the formatted amount uploaded so far. An entry equal to the total shows just
     * the total.
     */
    private HashMap<Integer,String> upLoadfileSizeMap = new HashMap<>();
    private HashMap<Integer, Boolean> downLoadBoolean = new HashMap<>();

    /**
     * Only one download handle is kept. Starting another download replaces it, so cancelling or an
     * error acts on the most recently started download.
     */
    private Callback.Cancelable cancelable;

    class RetrySendClick implements View.OnClickListener {

        private CMMessage msg;

        public RetrySendClick(CMMessage msg) {
            this.msg = msg;
        }

        @Override
        public void onClick(View v) {
            View.OnClickListener okEvent = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The message is rebuilt before it is resent.
                    reBuildVcardMessage(msg);
                    sendMessage(msg);
                }
            };
            DialogFactory.getConfirmDialog(MessageActivity.this,
                    R.string.dialog_title_default,
                    R.string.dialog_resend_message_prompt_content,
                    R.string.btn_subject_cancel, R.string.chatting_resend, null,
                    okEvent).show();
        }
    }

    public class MessageAdapter extends CursorAdapter {

        /**
         * Fields are looked up again on each bind for the message type shown; fields a type does
         * not use stay unset.
         */
        public class ViewHolder {
            TextView tvIsRead; //已读
            BubbleImageView ivMessage;
            GifImageView gvMessage;
            ImageView ivError;
            ProgressBar pbOutgoing;
            TextView tvMessage;
            TextView tvOutgoing;
            TextView tvTime;
            TextView tvVoiceTime;
            RelativeLayout rlVoice;
            TextView tvDuration;
            TextView tvName;
            ImageView iv_header;
            TextView tv_item_date;
            TextView locationTextView;
            TextView tvSize;
            /** 公告信息 开始 */
            SimpleDraweeView im_announcement_img;
            TextView tv_msg_title;
            TextView tv_msg;
            /** 公告信息 结束 */
            RelativeLayout rlayout;
            ImageView img_file_cover;
            TextView tv_file_length;
            TextView tv_file_name;
            TextView tv_file_name_1;
            TextView tv_file_status;
            /** 名片 */
            TextView tvPhone;
        }

        /**
         * 文件消息处理
         */
        private void handleFileMessage(View view, final ViewHolder holder, final CMMessage msg, Cursor cursor, int sendOrRecv, int contentType) {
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
                // Line breaks are removed and the ends trimmed before the name is used for the
                // icon and the display text.
                String fileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName().trim().replaceAll("\r|\n", "");
                holder.img_file_cover.setImageResource(FileUtil.getFileTypeIcon(fileName));
                fileSize = "" + MsgUtil.getDataSize(((FileMessageBody) msg.getMessageBody()).getFileLength());
                // A name with no dot makes lastIndexOf return -1 and substring throw. The catch
                // below logs it, leaving the short name unset while the icon and fileSize are
                // already set.
                String content = fileName.substring(0, fileName.lastIndexOf("."));
                String geshi = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                if (geshi == null) {
                    holder.tv_file_name_1.setText(fileName);
                } else {
                    // Counts bytes in the platform charset, so names with multi-byte characters
                    // reach the limit sooner than their character count suggests.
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
            // Reads direction from the message, not from the sendOrRecv argument. 0 uses the
            // outgoing layout ids.
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                if (upLoadfileSizeMap.containsKey(msg.getId())) {
                    // A null entry returns early, skipping the status handling and the setTag at
                    // the end of this method.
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
                // Status 3 shows the error icon with retry and drops the tracked holder and upload
                // progress.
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
                    // While still marked as sending, the retry icon is offered whenever there is
                    // no network.
                    if (!CommonUtils.isNetWork(MessageActivity.this)) {
                        holder.ivError.setVisibility(View.VISIBLE);
                        holder.ivError.setOnClickListener(new RetrySendClick(msg));
                    } else {
                        holder.ivError.setVisibility(View.GONE);
                        holder.ivError.setOnClickListener(null);
                    }
                    holder.tv_file_status.setText("正在发送");
                    // The holder is kept under the message id only while status is 1. Every other
                    // status removes it.
                    mViewHoldMap.put(msg.getId(), holder);
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (msg.getStatus() == 11) {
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
                // Status 2 has already gone through the else branch above; here it also gets the
                // open and long-press listeners.
                if (msg.getStatus() == 2) {
                    holder.rlayout.setOnLongClickListener(mLongClickListener);
                    holder.rlayout.setOnClickListener(mClickListener);
                }
            } else {
                // For incoming files, the message content is used as the local path to check and
                // download into.
                loadFile(fileSize,holder, msg.getMessageBody().getContent(), msg);
            }
            // The shared click and long-press listeners read the message from this tag.
            holder.rlayout.setTag(msg);
        }

        private void loadFile(final String fileSize,final ViewHolder holder, final String filePath, final CMMessage msg) {
            final String FileName = "" + ((FileMessageBody) msg.getMessageBody()).getFileName();
            final String url = ((FileMessageBody) msg.getMessageBody()).getOriginalUri();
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

            // The file counts as downloaded only if it exists and its formatted size string equals
            // the message's. Two sizes that format to the same text therefore match.
            if (filePath != null && new File(filePath).exists() && MsgUtil.getDataSize(new File(filePath).length()).equals(fileSize)) {
                downLoadfileSizeMap.put(msg.getId(), fileSize);
                holder.tv_file_name.setText(FileName);
                holder.tv_file_status.setText("点击查看");
                holder.rlayout.setOnClickListener(mClickListener);
                holder.rlayout.setOnLongClickListener(mLongClickListener);
            } else {
                // Long press is off until the file is present.
                holder.rlayout.setOnLongClickListener(null);
                // A new one-element flag is made on each bind so the listeners below can change
                // it; after the row is rebound it starts as false again, so a tap then starts a
                // new download instead of asking to cancel.
                final Boolean[] isDownLoading = {false};
                holder.rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set on every tap, including one that only opens the cancel prompt.
                        // Finishing, failing or cancelling removes it.
                        downLoadBoolean.put(msg.getId(), true);
                        if (isDownLoading[0]) {
                            DialogUtils.confirmDialog(MessageActivity.this, "温馨提示", "您确定取消下载么？", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // With no handle, only a toast is shown. State is reset only
                                    // when the handle reports it was cancelled.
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
                            // Any existing file at the path is deleted before downloading into it
                            // again.
                            new File(filePath).delete();
                            isDownLoading[0] = true;
                            holder.tv_file_status.setText("点击取消");
                            // Progress starts at "0" so a rebind before the first callback shows
                            // the progress form.
                            downLoadfileSizeMap.put(msg.getId(), 0 + "");
                            holder.tv_file_length.setText(MsgUtil.getDataSize(0L) + " / " + fileSize);
                            if (CommonUtils.isNetWork(MessageActivity.this)) {

                                cancelable = X3.DownLoadFile(url, filePath, new MyProgressCallBack<File>() {
                                    @Override
                                    public void onLoading(long total, long current, boolean isDownloading) {
                                        super.onLoading(total, current, isDownloading);
                                        // Sizes are cast to int, so values past Integer.MAX_VALUE
                                        // wrap. The product is taken as long so that current * 100
                                        // cannot overflow. Example: total 2000, current 500 gives
                                        // 25. A total of 0 gives 0 instead of dividing by zero.
                                        // The result is only logged.
                                        int i_t = (int) total;
                                        int i_c = (int) current;
                                        int d = i_t > 0 ? (int) ((long) i_c * 100 / i_t) : 0;
                                        TLogUtils.d("lyn", "" + d);
                                        holder.tv_file_status.setText("点击取消");
                                        // The progress is stored as well as shown, so a rebound
                                        // row shows "received/total" and a cancel prompt.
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
                                        // In xUtils this runs after onSuccess, onError or
                                        // onCancelled, so the length text always ends as the
                                        // total.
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
                                        // "-1" makes a later bind show the retry text.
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
                                        // Storing the total marks the file as done. Swapping in
                                        // the shared listeners stops later taps from starting
                                        // another download.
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
                                // With no network, the row is marked failed, the same as a
                                // download error.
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

        /**
         * Status 3 shows retry, 1 shows progress, 11 shows the read marker, and any other status
         * hides all of them.
         */
        private void setImageSendStatus(final ViewHolder holder, final CMMessage msg) {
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
                // Unlike the file row, an existing entry is not replaced by this holder.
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
            holder.tvOutgoing = (TextView) view.findViewById(R.id.tv_img_outgoing_progress);
            holder.ivMessage = (BubbleImageView) view.findViewById(R.id.iv_img);
            if (msg.getSendOrRecv() == 0) {
                holder.ivError = (ImageView) view.findViewById(R.id.iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);
                setImageSendStatus(holder, msg);
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent());
            } else {
                // Only incoming images pass the body's width and height, which requires the body
                // to be an ImageMessageBody.
                loadBitmap(holder.ivMessage, msg.getMessageBody().getContent(), ((ImageMessageBody) msg.getMessageBody()).getWidth(), ((ImageMessageBody) msg.getMessageBody()).getHeight());
            }
            // Stored under R.id.image_tag, whereas the GIF row uses the plain tag.
            holder.ivMessage.setTag(R.id.image_tag, msg);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
            // This replaces the mClickListener set just above, so a tap only queries the
            // conversation's images with this image's content as the current one.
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
                // Both directions load the GIF the same way; outgoing rows also get status views.
                loadGifDrawable(msg, holder.gvMessage);
            } else {
                loadGifDrawable(msg, holder.gvMessage);
            }
            holder.gvMessage.setTag(msg);
            holder.gvMessage.setOnClickListener(mClickListener);
            holder.gvMessage.setOnLongClickListener(mLongClickListener);
        }
    }
}
