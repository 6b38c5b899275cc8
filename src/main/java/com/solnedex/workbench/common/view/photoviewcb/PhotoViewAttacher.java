package com.solnedex.workbench.common.view.photoviewcb;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Taps and pinch zoom of a PhotoView: a tap on the picture reports where on it (0..1 of its
 * width and height), a tap beside it reports the view's point; pinching scales the picture
 * (1 to 3 times) while zooming is allowed.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final GestureDetector tapDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private boolean zoomable = true;
    OnPhotoTapListener photoTapListener;
    OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        tapDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF shown = getShownRect();
                if (shown != null && shown.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(imageView, (e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
                    }
                } else if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
                    zoom.set(imageView.getImageMatrix());
                    scale = 1f;
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                }
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, detector.getFocusX(), detector.getFocusY());
                scale = next;
                imageView.setImageMatrix(zoom);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (zoomable) {
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            zoom.setRectToRect(new RectF(0, 0, drawableWidth(), drawableHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
            scale = 1f;
            imageView.setImageMatrix(zoom);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private int drawableWidth() {
        Drawable d = imageView.getDrawable();
        return d == null ? 0 : d.getIntrinsicWidth();
    }

    private int drawableHeight() {
        Drawable d = imageView.getDrawable();
        return d == null ? 0 : d.getIntrinsicHeight();
    }

    /** Where the picture shows inside the view, or null without a picture. */
    private RectF getShownRect() {
        if (imageView.getDrawable() == null) return null;
        RectF rect = new RectF(0, 0, drawableWidth(), drawableHeight());
        imageView.getImageMatrix().mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomable) scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return false;
    }
}
