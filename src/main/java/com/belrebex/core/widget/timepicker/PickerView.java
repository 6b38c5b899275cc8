package com.belrebex.core.widget.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: the selected one in the middle, its neighbours above and below. A drag
 * moves the selection one item per row height; the listener hears the item when the drag ends.
 */
public class PickerView extends View {

    private static final int VISIBLE_ROWS = 5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> mData = new ArrayList<>();

    private int mSelected;

    private float mLastY;

    private OnSelectListener mListener;

    public interface OnSelectListener {
        void onSelect(PickerView view, int selected, String text);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setData(List<String> data) {
        mData = data == null ? new ArrayList<String>() : new ArrayList<>(data);
        mSelected = Math.min(mSelected, Math.max(mData.size() - 1, 0));
        invalidate();
    }

    /** Selects the item with this text; unknown text leaves the selection as it is. */
    public void setSelected(String text) {
        int index = mData.indexOf(text);
        if (index >= 0) {
            mSelected = index;
            invalidate();
        }
    }

    public String getSelectedText() {
        return mData.isEmpty() ? null : mData.get(mSelected);
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : mPaint.getTextSize() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float middle = getHeight() / 2f;
        for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
            int index = mSelected + offset;
            if (index < 0 || index >= mData.size()) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mData.get(index), getWidth() / 2f, middle + offset * row - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mLastY;
                if (Math.abs(dy) >= rowHeight()) {
                    int step = dy > 0 ? -1 : 1;
                    int next = mSelected + step;
                    if (next >= 0 && next < mData.size()) {
                        mSelected = next;
                        invalidate();
                    }
                    mLastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null && !mData.isEmpty()) {
                    mListener.onSelect(this, mSelected, mData.get(mSelected));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
