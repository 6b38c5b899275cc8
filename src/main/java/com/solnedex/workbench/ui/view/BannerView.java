/*
 * Draws a row of page-indicator dots: totalSize circles in one color, with the one at position
 * filled and the rest outlined. onMeasure records the content area minus padding, onDraw sizes the
 * dots from that height, and both setters invalidate so the row is redrawn. Nothing is drawn until
 * the view has a positive content size and more than one page.
 */
package com.solnedex.workbench.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solnedex.workbench.R;

public class BannerView extends View
{

    private Paint mRipplePaint;
    private float mBitmapWidth, mBitmapHeight;
    private int totalSize;
    private int position;

    public BannerView(Context context)
    {
        super(context);
        totalSize = 0;
        position = 0;
        mRipplePaint = new Paint();
        initView();
    }

    public BannerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        totalSize = 0;
        position = 0;
        mRipplePaint = new Paint();
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        totalSize = 0;
        position = 0;
        mRipplePaint = new Paint();
        initView();
    }

    private void initView()
    {
        mRipplePaint.setAntiAlias(true);
        mRipplePaint.setStyle(android.graphics.Paint.Style.FILL);
    }

    /**
     * Total page count; values below 2 hide all dots.
     */
    public void setToatlSize(int size)
    {
        this.totalSize = size;
        invalidate();
    }

    /**
     * Index of the filled dot; a value outside 0 to totalSize - 1 leaves every dot outlined.
     */
    public void setChangePosition(int position)
    {
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mBitmapWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mBitmapHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if ((mBitmapWidth > 0) && (mBitmapHeight > 0) && totalSize > 1)
        {
            // dots are centered horizontally, separated by one dot size
            float dotSize = mBitmapHeight * 3 / 5;
            // Row width is one gap per dot, one width per dot, plus a trailing gap. For example,
            // height 10 gives dotSize 6, and three dots need 42. In a width of 100 the left offset
            // is 29, so the centres fall at 38, 50 and 62.
            float totalWidth = 2 * dotSize * totalSize + dotSize;
            for (int i = 0; i < totalSize; i++)
            {
                if (i == position)
                {
                    // Both branches use the same color; only the Paint style sets the current dot
                    // apart from the others.
                    mRipplePaint.setColor(getResources().getColor(R.color.indexgray));
                    mRipplePaint.setStyle(android.graphics.Paint.Style.FILL);
                    canvas.drawCircle(getPaddingLeft() + ((mBitmapWidth - totalWidth) / 2 + (2 * (i + 1) - 1) * dotSize + dotSize / 2), getPaddingTop() + mBitmapHeight / 2, dotSize / 2,
                            mRipplePaint);
                }
                else
                {
                    mRipplePaint.setColor(getResources().getColor(R.color.indexgray));
                    mRipplePaint.setStyle(android.graphics.Paint.Style.STROKE);
                    canvas.drawCircle(getPaddingLeft() + ((mBitmapWidth - totalWidth) / 2 + (2 * (i + 1) - 1) * dotSize + dotSize / 2), getPaddingTop() + mBitmapHeight / 2, dotSize / 2,
                            mRipplePaint);
                }
            }

        }
    }
}
