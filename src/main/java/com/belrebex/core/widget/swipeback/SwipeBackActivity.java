package com.belrebex.core.widget.swipeback;

import android.view.MotionEvent;

import com.belrebex.core.AppBaseActivity;
import com.belrebex.core.BasePresenter;

/**
 * A screen that the user can close by dragging from its left edge to the right, past a third of
 * its width.
 */
public class SwipeBackActivity<P extends BasePresenter> extends AppBaseActivity<P> {

    private float mDownX = -1;

    private float mDownY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int width = getWindow().getDecorView().getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = 24 * getResources().getDisplayMetrics().density;
                mDownX = ev.getX() <= edge ? ev.getX() : -1;
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (mDownX >= 0 && width > 0 && ev.getX() - mDownX > width / 3f
                        && Math.abs(ev.getY() - mDownY) < ev.getX() - mDownX) {
                    mDownX = -1;
                    onBackPressed();
                    return true;
                }
                mDownX = -1;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
