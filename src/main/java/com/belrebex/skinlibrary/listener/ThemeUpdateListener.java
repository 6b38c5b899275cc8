package com.belrebex.skinlibrary.listener;

/**
 * A screen that re-applies its skin when the theme changes.
 */
public interface ThemeUpdateListener {

    default void onThemeUpdate() {
    }
}
