package com.solnedex.workbench.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A fixed point at the centre with the rings of WaterWaveView spreading from it.
 */
public class PointWaveView extends WaterWaveView {

    public PointWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 10f, paint);
    }
}
