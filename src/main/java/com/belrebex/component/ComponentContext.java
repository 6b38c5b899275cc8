package com.belrebex.component;

import android.content.Context;
import android.os.Handler;

/**
 * The component layer's context: the application context and the shared handlers.
 */
public class ComponentContext {

    private static final ComponentContext sInstance = new ComponentContext();

    public static ComponentContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    public Handler getMainHandler() {
        return HandlerHolder.getInstance().getMainHandler();
    }

    public Handler getHandler() {
        return HandlerHolder.getInstance().getHandler();
    }
}
