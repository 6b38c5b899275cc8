/*
 * Shows text after passing it through LocalizedTextUtils.parseSmileText, and stops its parent from
 * taking over touch gestures that start on the field until the finger lifts.
 */
package com.belrebex.core.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belrebex.core.utils.LocalizedTextUtils;

public class SmileEditText extends AppCompatEditText {
    public SmileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null or empty text is ignored, so the current content stays rather than being cleared.
     */
    public void setSmileText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            setText(LocalizedTextUtils.parseSmileText(getContext(), text));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // From down to up the parent, such as a scrolling container, cannot intercept moves, so
        // drags inside the field stay with it; every event still reaches the default handling
        // below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disallow the parent to intercept touch events.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                // Allow the parent to intercept touch events.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.onTouchEvent(event);
    }
}
