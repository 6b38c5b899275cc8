/*
 * Holds screen size in pixels and the display density so that sizes in dp can be derived anywhere.
 * Width and height live in the lazily created instance, while density is a static field shared by
 * all callers. The dp getters divide pixels by density and truncate, so setDensity must run first.
 * For example, 1080 / 3.0 gives 360, but with density still 0 a positive width gives Infinity,
 * which casts to Integer.MAX_VALUE.
 */
package com.melmemex.tt.tools;

public class PhysicalTools {

    private int screenWidth;
    private int screenHeight;
    private static float density;

    private int screenWidthDp;
    private int screenHeightDp;

    //线程安全的单例模式
    /*****************************************************/
    private PhysicalTools() {
    }

    /**
     * volatile makes other threads see the fully constructed object once the reference is
     * published by double-checked locking.
     */
    private volatile static PhysicalTools instance;

    public static PhysicalTools getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from creating two instances.
        if (instance == null) {
            synchronized (PhysicalTools.class) {
                if (instance == null) {
                    instance = new PhysicalTools();
                }
            }
        }
        return instance;
    }

    /***************************************************/


    public int getScreenWidthDp() {
        screenWidthDp = (int) (screenWidth/density);
        return screenWidthDp;
    }

    public int getScreenHeightDp() {
        screenHeightDp = (int) (screenHeight/density);
        return screenHeightDp;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public static float getDensity() {
        return density;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public static void setDensity(float d) {
        density = d;
    }


}
