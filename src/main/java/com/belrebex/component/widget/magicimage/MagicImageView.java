package com.belrebex.component.widget.magicimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.belrebex.component.HandlerHolder;
import com.belrebex.component.thread.pool.BackgroundExecutor;

/**
 * An image view for local files: picture and video thumbnails made off the main thread, with a
 * placeholder until they are ready. A row reused for another file drops the older thumbnail.
 */
public class MagicImageView extends AppCompatImageView {

    public MagicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onShown (may be null) runs once the thumbnail is shown. */
    public void loadImageThumb(String path, int size, Drawable placeholder, Runnable onShown) {
        load(path, placeholder, onShown, () -> ThumbnailUtils.extractThumbnail(
                BitmapFactory.decodeFile(path), size, size));
    }

    public void loadVideoThumb(String path, int size, Drawable placeholder, Runnable onShown) {
        load(path, placeholder, onShown, () -> {
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            return frame == null ? null : ThumbnailUtils.extractThumbnail(frame, size, size);
        });
    }

    /** An empty url shows the placeholder; otherwise the image at the (file or content) url. */
    public void setImageUrl(String url, int placeholderRes) {
        setTag(url);
        if (TextUtils.isEmpty(url)) {
            setImageResource(placeholderRes);
        } else {
            setImageURI(Uri.parse(url));
        }
    }

    private interface ThumbMaker {
        Bitmap make();
    }

    private void load(String path, Drawable placeholder, Runnable onShown, ThumbMaker maker) {
        setTag(path);
        setImageDrawable(placeholder);
        BackgroundExecutor.execute(() -> {
            Bitmap thumb = maker.make();
            HandlerHolder.getInstance().getMainHandler().post(() -> {
                if (thumb != null && path.equals(getTag())) {
                    setImageBitmap(thumb);
                    if (onShown != null) {
                        onShown.run();
                    }
                }
            });
        });
    }
}
