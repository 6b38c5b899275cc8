package com.solnedex.workbench.ui.littlec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * A GridView that, when expanded, takes the height of all its rows (for use inside a scroll
 * view), and reports a tap on the blank area below or between its items.
 */
public class WrapGridView extends GridView {

    public interface OnTouchBlankPositionListener {
        boolean onTouchBlankPosition();
    }

    private boolean expanded;
    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    public WrapGridView(Context context) {
        super(context);
    }

    public WrapGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        onTouchBlankPositionListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expanded) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchBlankPositionListener != null && ev.getAction() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == AdapterView.INVALID_POSITION
                && onTouchBlankPositionListener.onTouchBlankPosition()) {
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
