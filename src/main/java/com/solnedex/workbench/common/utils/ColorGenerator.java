package com.solnedex.workbench.common.utils;

import android.graphics.Color;

/**
 * Gives each key (e.g. a contact's name) one colour of a fixed set, the same each time.
 */
public class ColorGenerator {

    public static final ColorGenerator DEFAULT = new ColorGenerator(new int[]{
            Color.parseColor("#E57373"), Color.parseColor("#F06292"), Color.parseColor("#BA68C8"),
            Color.parseColor("#7986CB"), Color.parseColor("#4FC3F7"), Color.parseColor("#4DB6AC"),
            Color.parseColor("#81C784"), Color.parseColor("#FFB74D"), Color.parseColor("#A1887F")});

    private final int[] colors;

    private ColorGenerator(int[] colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return colors[Math.abs(key.hashCode() % colors.length)];
    }

    /**
     * The key's colour as a CSS colour, e.g. "rgb(229,115,115)".
     */
    public String getRgbColor(Object key) {
        int color = getColor(key);
        return "rgb(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")";
    }
}
