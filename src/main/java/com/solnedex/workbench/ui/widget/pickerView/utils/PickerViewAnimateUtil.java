/*
 * Maps a gravity direction to a slide animation resource id for showing or hiding a picker.
 */
package com.solnedex.workbench.ui.widget.pickerView.utils;

import android.view.Gravity;

import com.solnedex.workbench.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * get AnimationResource
     * 
     * @param direction
     * @param isInAnimation
     * @return
     */
    public static int getAnimationResource(int direction, boolean isInAnimation) {
        // Any direction other than Gravity.BOTTOM falls through the switch and returns -1, so
        // callers must check for it.
        int resId = INVALID;
        switch (direction) {
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
        }
        return resId;
    }

}
