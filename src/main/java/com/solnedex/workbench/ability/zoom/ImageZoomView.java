package com.solnedex.workbench.ability.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Draws a bitmap at the zoom and pan of its ZoomState, and redraws whenever the state changes.
 */
public class ImageZoomView extends View implements Observer {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private Bitmap bitmap;
    private ZoomState state;

    public ImageZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setZoomState(ZoomState state) {
        if (this.state != null) {
            this.state.deleteObserver(this);
        }
        this.state = state;
        state.addObserver(this);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || state == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float zoom = state.getZoom();
        int w = (int) (bitmap.getWidth() / zoom);
        int h = (int) (bitmap.getHeight() / zoom);
        int left = (int) (state.getPanX() * bitmap.getWidth() - w / 2f);
        int top = (int) (state.getPanY() * bitmap.getHeight() - h / 2f);
        src.set(left, top, left + w, top + h);
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    @Override
    public void update(Observable observable, Object data) {
        invalidate();
    }
}
