package com.belrebex.skinlibrary.listener;

/**
 * Told by SkinManager when another skin has been loaded.
 */
public interface SkinObserver {

    void onThemeUpdate();
}
