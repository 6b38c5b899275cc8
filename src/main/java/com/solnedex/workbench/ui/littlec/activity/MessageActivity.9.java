package com.solnedex.workbench.ui.littlec.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.littlec.sdk.entity.CMMessage;
import com.littlec.sdk.entity.messagebody.ImageMessageBody;
import com.littlec.sdk.entity.messagebody.LocationMessageBody;
import com.littlec.sdk.entity.messagebody.VideoMessageBody;
import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.littlec.DialogFactory;
import com.solnedex.workbench.ui.littlec.ExtraData;
import com.solnedex.workbench.ui.littlec.MsgUtil;
import com.solnedex.workbench.ui.littlec.view.BubbleImageView;
import com.solnedex.workbench.ui.util.PicHeadUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MessageActivity extends BaseViewPageFragmentActivity implements View.OnTouchListener,
        Toolbar.OnMenuItemClickListener {
    /**
     * Both widths start at 0 and are read as pixel bounds by every sizing branch below, so bubbles
     * come out 0 wide until something assigns them.
     */
    public static int small_img_width_3 = 0;
    public static int small_img_width_4 = 0;
    /**
     * Keyed by message id. A holder stays here only while its message has status 1 (sending);
     * every other status removes it.
     */
    private HashMap<Integer, MessageAdapter.ViewHolder> mViewHoldMap = new HashMap<Integer, MessageAdapter.ViewHolder>();
    /**
     * Keyed by message id. Holds each GifImageView that was given a drawable decoded from a file.
     */
    private HashMap<Integer, GifImageView> mGifMap = new HashMap<Integer, GifImageView>();

    /**
     * Asks for confirmation before resending. Cancel has no listener, so it only closes the
     * dialog.
     */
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
                    // The rebuild runs first, on the same message object that is then handed to
                    // sendMessage.
                    reBuildVcardMessage(msg);
                    sendMessage(msg);
                }
            };
            DialogFactory.getConfirmDialog(MessageActivity.this,
                    R.string.dialog_title_default, R.string.dialog_resend_message_prompt_content,
                    R.string.btn_subject_cancel, R.string.chatting_resend,
                    null, okEvent).show();
        }
    }

    public class MessageAdapter extends CursorAdapter {

        /**
         * Each handler fills only the fields its layout has. The others keep whatever an earlier
         * bind left in them.
         */
        public class ViewHolder {
            TextView tvTime;
            TextView tvMessage;
            ImageView iv_header;
            BubbleImageView ivMessage;
            ImageView ivError;
            ProgressBar pbOutgoing;
            TextView tvOutgoing;
            ImageView img_file_cover;
            TextView tv_file_status;
            TextView tv_msg;
            TextView tv_msg_title;
            RelativeLayout rlayout;
            TextView tvPhone;
            TextView tvName;
            GifImageView gvMessage;
            TextView locationTextView;
            TextView tvDuration;
            TextView tvSize;
            RelativeLayout rlVoice;
            TextView tv_item_date;
            TextView tvVoiceTime;

            TextView tvIsRead;

            SimpleDraweeView im_announcement_img;
            TextView tv_file_name;
            TextView tv_file_name_1;          //显示文件名
            TextView tv_file_length;
        }

        /**
         * The body content is read as a local file path. A null path or a missing file shows the
         * default loading GIF instead.
         */
        private void loadGifDrawable(CMMessage item, ImageView imageView) {
            String filePath = (String) item.getMessageBody().getContent();
            if (filePath != null && new File(filePath).exists()) {
                GifDrawable gifFromPath = null;
                try {
                    // If decoding throws, gifFromPath stays null, so the view is cleared but still
                    // resized below.
                    gifFromPath = new GifDrawable(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                int width = (int) ((ImageMessageBody) item.getMessageBody()).getWidth();
                int height = (int) ((ImageMessageBody) item.getMessageBody()).getHeight();

                // Falls back to the file header when the body has no usable size.
                // inJustDecodeBounds reads only the bounds, with no pixel buffer; an undecodable
                // file leaves -1 in both.
                if (width <= 0 || height <= 0) {
                    // 根据path 获取图片宽和高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    width = options.outWidth;
                    height = options.outHeight;
                }
                float h_w = (Float.intBitsToFloat(height) / Float.intBitsToFloat(width));
                // Images are rescaled only when both sides exceed small_img_width_4; a smaller
                // side keeps the original size. Tall: with small_img_width_4 = 200 and h_w = 3,
                // height 600 exceeds 400 and is capped to 300. Wide: with small_img_width_3 = 300
                // and h_w = 0.4, height 120 is under 150 and becomes small_img_width_4.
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
                        if ((int) (small_img_width_3 * h_w) < 150) {
                            height = small_img_width_4;
                        }
                    }
                }
                imageView.setImageDrawable(gifFromPath);

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                // imageView must be a GifImageView, or this cast throws ClassCastException.
                mGifMap.put(item.getId(), (GifImageView) imageView);
            } else {
                loadDefaultGifDrawable(imageView);
            }
        }

        /**
         * Any sendOrRecv other than 0 or 1 assigns no ivMessage here. The tag and listeners at the
         * end then go to whatever the holder already held.
         */
        private void handleLocationMessage(View view, ViewHolder holder, CMMessage item, Cursor cursor,
                                           int sendOrRecv, int contentType) {
            // 1: 接收的消息, 0: 发送的消息
            if (sendOrRecv == 1) {
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.received_location_iv_img);
                holder.locationTextView = (TextView) view.findViewById(R.id.received_location_textView);
                holder.locationTextView.setText(((LocationMessageBody) item.getMessageBody()).getAddress());
                loadLocationBitmap(holder.ivMessage, (String) item.getMessageBody().getContent());
            } else if (sendOrRecv == 0) {
                holder.ivMessage = (BubbleImageView) view.findViewById(R.id.sent_location_iv_img);
                holder.tvOutgoing = (TextView) view.findViewById(R.id.sent_location_tv_img_outgoing_progress);
                holder.locationTextView = (TextView) view.findViewById(R.id.sent_location_textView);

                holder.ivError = (ImageView) view.findViewById(R.id.sent_location_iv_send_state_outgoing);
                holder.pbOutgoing = (ProgressBar) view.findViewById(R.id.sent_location_pb_img_outgoing);
                holder.tvIsRead = (TextView) view.findViewById(R.id.tv_isreaded);

                // 3: 发送失败, 1: 发送中, 11: 已读
                if (item.getStatus() == 3) {
                    // Status 3 shows the error icon, and tapping it offers a resend of this
                    // message.
                    if (mViewHoldMap.containsKey(item.getId())) {
                        mViewHoldMap.remove(item.getId());
                    }
                    holder.ivError.setVisibility(View.VISIBLE);
                    holder.ivError.setOnClickListener(new RetrySendClick(item));
                    holder.pbOutgoing.setVisibility(View.GONE);
                    holder.tvOutgoing.setVisibility(View.GONE);
                    holder.tvIsRead.setVisibility(View.GONE);
                } else if (item.getStatus() == 1) {
                    // Only a sending row stays registered under its id, so an id maps to at most
                    // one holder at a time.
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
                loadLocationBitmap(holder.ivMessage, (String) item.getMessageBody().getContent());
            }
            // This row stores the item under R.id.image_tag. The video and vcard rows use the
            // untagged slot, so readers of this item must ask for that key.
            holder.ivMessage.setTag(R.id.image_tag, item);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
        }

        /**
         * The sent/received check reads item.getSendOrRecv(), not the sendOrRecv parameter. A
         * received video gets no status widgets.
         */
        private void handleVideoMessage(View view, ViewHolder holder, CMMessage item, Cursor cursor, int sendOrRecv, int contentType) {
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
            // The thumbnail and the size and duration texts are set for both directions.
            loadVideoThum(holder.ivMessage, (String) item.getMessageBody().getContent());
            holder.ivMessage.setTag(item);
            holder.ivMessage.setOnClickListener(mClickListener);
            holder.ivMessage.setOnLongClickListener(mLongClickListener);
        }

 /* -------------------------     加载视频缩略图       ----------------------------*/

        /**
         * 添加图片到缓存
         */
        public boolean putBitmap(String url, Bitmap bitmap) {
            // A null bitmap is not cached and returns false. A bitmap for a url already present
            // replaces the old entry.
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
                SoftReference<Bitmap> bitmapReference = sSoftBitmapCache.get(url);
                if (bitmapReference != null) {
                    // get() returns null once the collector has reclaimed the bitmap.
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

        /**
         * The box is a fixed 1.7 × 1.9 multiple of small_img_width_4 whatever the video's shape.
         * For 200 that gives 340 × 380.
         */
        private void loadVideoThum(BubbleImageView imageView, String filePath) {

            if (filePath != null && new File(filePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                layoutParams.width = (int) (small_img_width_4 * 1.7);
                layoutParams.height = (int) (small_img_width_4 * 1.9);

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

        /**
         * RGB_565 uses 2 bytes per pixel, and dithering is off for the stored thumbnail.
         */
        private Bitmap getVideoThumbnail(String filePath) {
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
            // A path found in the media store gives the small MICRO_KIND thumbnail by id. A path
            // not indexed there is decoded directly at the larger MINI_KIND.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                // 查询获取视频的id，然后根据id获取到视频图片
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                if (id == null) {
                    //如果id为null，没有对应的视频图片，则直接利用视频的路径来获取视频的图片
                    bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                    return bitmap;
                }
                cursor.close();
                long videoId = Long.parseLong(id);
                //下面这个方法可以根据视频的id来获取对应的图片，然后通过第三个参数指定图片的大小
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MICRO_KIND, options);
                return bitmap;
            } else {
                //视频库中查询不到则直接利用视频的路径来获取视频的图片
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
                return bitmap;
            }
        }

        /**
         * Unlike the GIF path, this always resizes, whatever the image's own dimensions. The
         * fallback shown on a missing file is the attachment icon.
         */
        private void loadBitmap(ImageView imageView, String filePath) {
            if (filePath != null && new File(filePath).exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                float h_w = (Float.intBitsToFloat(options.outHeight) / Float.intBitsToFloat(options.outWidth));
                if (h_w > 1) {
                    layoutParams.width = small_img_width_4;
                    layoutParams.height = (int) (small_img_width_4 * h_w);
                    if (layoutParams.height > small_img_width_4 * 2) {
                        layoutParams.height = (int) (small_img_width_4 * 1.5);
                    }
                } else {
                    layoutParams.width = small_img_width_3;
                    layoutParams.height = (int) (small_img_width_3 * h_w);
                    // The 150 floor is tested on the unclamped product, then replaced with
                    // small_img_width_4.
                    if ((int) (small_img_width_3 * h_w) < 150) {
                        layoutParams.height = small_img_width_4;
                    }
                }
                PicHeadUtil.setMessagePic(MessageActivity.this, new File(filePath), imageView, layoutParams.width, layoutParams.height, R.drawable.mail_picture_attachfile_icon);
            } else {
                imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
            }
        }

        /**
         * The caller supplies w and h, so the file is only checked for existence, not decoded.
         */
        private void loadBitmap(ImageView imageView, String filePath, int w, int h) {
            if (filePath != null && new File(filePath).exists()) {
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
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
                // Background and bitmap are cleared first. The loading drawable then sits on a
                // bgcor1 background, and that color is the final background.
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
                // -1 bounds mean the file could not be decoded as an image, so the attachment icon
                // is shown and the layout size is left as is.
                if (options.outWidth == -1 || options.outHeight == -1) {
                    imageView.setImageResource(R.drawable.mail_picture_attachfile_icon);
                } else {
                    float h_w = (Float.intBitsToFloat(options.outHeight) / Float.intBitsToFloat(options.outWidth));

                    // Tall images here have no height cap. Wide ones get twice small_img_width_4:
                    // for 200 the width is 400, and h_w = 0.5 gives height 200.
                    if (h_w > 1) {
                        layoutParams.width = small_img_width_4;
                        layoutParams.height = (int) (small_img_width_4 * h_w);
                    } else {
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
            // The content must be ExtraData JSON. Malformed text throws JsonSyntaxException, and a
            // null content makes fromJson return null, so getName then throws.
            ExtraData extraData = gson.fromJson(item.getMessageBody().getContent(), ExtraData.class);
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

    }

}
