package com.belrebex.skinlibrary.utils;

import android.util.Log;

public class SkinLog {

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
