/*
 * Gesture detector contract: receives MotionEvents, notifies a listener, reports dragging or
 * scaling state.
 */
package com.solnedex.workbench.ui.mail;

import android.view.MotionEvent;

public interface GestureDetector {

    void setOnGestureListener(OnGestureListener listener);

    boolean onTouchEvent(MotionEvent event);

    boolean isDragging();

    boolean isScaling();
}
