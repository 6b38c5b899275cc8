package com.belrebex.skinlibrary.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrebex.skinlibrary.listener.SkinObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the chosen skin and tells the attached screens when it changes. A skin here is a status
 * bar colour; none chosen means the app's own colours (-1).
 */
public class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private static final String PREFS = "skin";

    private static final String KEY_STATUS_BAR_COLOR = "status_bar_color";

    private final List<SkinObserver> mObservers = new ArrayList<>();

    private Context mContext;

    private int mStatusBarColor = -1;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Loads the stored skin and tells the attached screens. */
    public void load() {
        if (mContext != null) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            mStatusBarColor = prefs.getInt(KEY_STATUS_BAR_COLOR, -1);
        }
        for (SkinObserver observer : new ArrayList<>(mObservers)) {
            observer.onThemeUpdate();
        }
    }

    public int getStatusBarColor() {
        return mStatusBarColor;
    }

    public void attach(SkinObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void detach(SkinObserver observer) {
        mObservers.remove(observer);
    }
}
