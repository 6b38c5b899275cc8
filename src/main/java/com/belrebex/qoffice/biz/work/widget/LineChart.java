package com.belrebex.qoffice.biz.work.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain line chart: one point per entry, spread evenly across the width and scaled to the
 * largest value, with each entry's label under it.
 */
public class LineChart extends View {

    public static class ChartPoint {
        public final String label;
        public final int value;

        public ChartPoint(String label, int value) {
            this.label = label;
            this.value = value;
        }
    }

    private final List<ChartPoint> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF1E88E5);
        linePaint.setStrokeWidth(2 * density);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setChartData(List<ChartPoint> data) {
        points.clear();
        if (data != null) {
            points.addAll(data);
        }
        invalidate();
    }

    public List<ChartPoint> getChartData() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = points.size();
        if (n == 0) {
            return;
        }
        int max = 1;
        for (ChartPoint p : points) {
            max = Math.max(max, p.value);
        }
        float labelHeight = textPaint.getTextSize() * 1.5f;
        float top = textPaint.getTextSize();
        float chartHeight = getHeight() - labelHeight - top;
        float step = (float) getWidth() / n;
        float prevX = 0, prevY = 0;
        for (int i = 0; i < n; i++) {
            ChartPoint p = points.get(i);
            float x = step * i + step / 2;
            float y = top + chartHeight * (1 - (float) p.value / max);
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5f, linePaint);
            canvas.drawText(String.valueOf(p.value), x, y - textPaint.getTextSize() / 2, textPaint);
            if (p.label != null) {
                canvas.drawText(p.label, x, getHeight() - textPaint.getTextSize() / 2, textPaint);
            }
            prevX = x;
            prevY = y;
        }
    }
}
