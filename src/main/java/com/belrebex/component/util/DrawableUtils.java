package com.belrebex.component.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.belrebex.component.AppContextHolder;

/**
 * Backgrounds of schedule blocks: a light fill of a colour with a solid bar of it on the left.
 */
public class DrawableUtils {

    /**
     * borderRatio is the bar's share of the width (0.05 = 5%), fillAlpha the fill's opacity
     * (0.15 = 15%).
     */
    public static Drawable createLeftBorderDrawable(final float borderRatio, final float fillAlpha, int colorRes) {
        final int color = ContextCompat.getColor(AppContextHolder.getContext(), colorRes);
        return new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                Rect bounds = getBounds();
                paint.setColor(color);
                paint.setAlpha((int) (255 * fillAlpha));
                canvas.drawRect(bounds, paint);
                paint.setAlpha(255);
                canvas.drawRect(bounds.left, bounds.top, bounds.left + bounds.width() * borderRatio, bounds.bottom, paint);
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                paint.setColorFilter(colorFilter);
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
    }
}
