/*
 * Orders Camera.Size values by pixel area with the largest first, so sorting a list of preview
 * sizes with it puts the biggest resolution at index 0.
 */
package com.garnovo.view.activity;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator implements Comparator {
    final CameraConfigManager configManager;

    CameraSizeComparator(CameraConfigManager configManager) {
        this.configManager = configManager;
    }

    /**
     * Raw Comparator, so each argument is cast to Camera.Size, and any other type throws
     * ClassCastException.
     */
    public int compare(Object o, Object o2) {
        return compareArea((Camera.Size) o, (Camera.Size) o2);
    }

    public int compareArea(Camera.Size size, Camera.Size size2) {
        int area = size.height * size.width;
        int area2 = size2.height * size2.width;
        // A larger first area gives -1, which puts it earlier. With 1920x1080 (2073600) against
        // 1280x720 (921600) the result is -1, and equal areas give 0.
        if (area2 < area) {
            return -1;
        }
        return area2 > area ? 1 : 0;
    }
}
