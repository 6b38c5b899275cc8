package com.melmemex.tt.tools;

import android.graphics.Color;

/**
 * Colour blending.
 */
public class ColorUtils {

    /**
     * The colour at fraction (0 to 1) of the way from startColor to endColor.
     */
    public static int calculateColor(int startColor, int endColor, float fraction) {
        int a = (int) (Color.alpha(startColor) + (Color.alpha(endColor) - Color.alpha(startColor)) * fraction);
        int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * fraction);
        int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * fraction);
        int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * fraction);
        return Color.argb(a, r, g, b);
    }
}
