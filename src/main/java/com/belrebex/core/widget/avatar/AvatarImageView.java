package com.belrebex.core.widget.avatar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.belrebex.uban.AppConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * A person's avatar: the picture the server keeps for the user id, or, when there is none, the
 * last two characters of the name on a coloured disc. A status (such as "not activated") is
 * written across the bottom.
 */
public class AvatarImageView extends SimpleDraweeView {

    private static final int[] COLORS = {0xFF5B8FF9, 0xFF5AD8A6, 0xFFF6BD16, 0xFFE8684A, 0xFF6DC8EC, 0xFF9270CA};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String mName;

    private String mStatus;

    private boolean mHasAvatar;

    private OnImgLoadListener mListener;

    /** Told after each load whether the name disc is shown instead of a picture. */
    public interface OnImgLoadListener {
        void onImgLoad(boolean isDefault);
    }

    public AvatarImageView(Context context) {
        super(context);
        setRadius(-1);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(-1);
    }

    public void setOnImgLoadListener(OnImgLoadListener listener) {
        mListener = listener;
    }

    public boolean hasAvatar() {
        return mHasAvatar;
    }

    /** A corner radius in px; -1 draws a circle, 0 a square. */
    public void setRadius(int radius) {
        RoundingParams params = radius < 0 ? RoundingParams.asCircle() : RoundingParams.fromCornersRadius(radius);
        getHierarchy().setRoundingParams(params);
    }

    public void setRadiusDraw(int radius) {
        setRadius(radius);
    }

    public void setAvatar(String name, String uid) {
        setAvatar(name, uid, true);
    }

    /** With a user id the server's picture is loaded; without one (or with useCache false, afresh). */
    public void setAvatar(String name, String uid, boolean useCache) {
        if (TextUtils.isEmpty(uid)) {
            loadAvatarUrl(name, null);
            return;
        }
        String url = AppConfig.BASE_URL + "sfs/avatar?uid=" + uid;
        if (!useCache) {
            Fresco.getImagePipeline().evictFromCache(Uri.parse(url));
        }
        loadAvatarUrl(name, url);
    }

    public void setNameAvatar(String name, String uid) {
        setAvatar(name, uid);
    }

    public void setNameAndId(String name, String uid) {
        setAvatar(name, uid);
    }

    public void loadAvatar(String name, String uid) {
        setAvatar(name, uid);
    }

    public void setOrgNameAndId(long orgId, String name, String uid) {
        setAvatar(name, uid);
    }

    /** Only the name disc; the remark is the name shown when there is one. */
    public void setNameAndRemark(String name, String remark) {
        loadAvatarUrl(TextUtils.isEmpty(remark) ? name : remark, null);
    }

    public void setUserStatus(String status) {
        mStatus = status;
        invalidate();
    }

    public void loadAvatarUrl(String name, String url) {
        mName = name;
        mHasAvatar = false;
        if (TextUtils.isEmpty(url)) {
            setController(null);
            invalidate();
            notifyLoaded();
            return;
        }
        setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        mHasAvatar = true;
                        invalidate();
                        notifyLoaded();
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        mHasAvatar = false;
                        invalidate();
                        notifyLoaded();
                    }
                })
                .build());
        invalidate();
    }

    private void notifyLoaded() {
        if (mListener != null) {
            mListener.onImgLoad(!mHasAvatar);
        }
    }

    /** The last two characters of the name, as the disc shows them. */
    private static String shortName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (!mHasAvatar && w > 0 && h > 0) {
            mPaint.setColor(COLORS[Math.abs(String.valueOf(mName).hashCode()) % COLORS.length]);
            float r = Math.min(w, h) / 2f;
            canvas.drawCircle(w / 2f, h / 2f, r, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(r * 0.7f);
            canvas.drawText(shortName(mName), w / 2f, h / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        } else {
            super.onDraw(canvas);
        }
        if (!TextUtils.isEmpty(mStatus) && w > 0 && h > 0) {
            mPaint.setColor(0x99000000);
            canvas.drawRect(0, h * 0.7f, w, h, mPaint);
            mPaint.setColor(Color.WHITE);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(h * 0.18f);
            canvas.drawText(mStatus, w / 2f, h * 0.92f, mPaint);
        }
    }
}
