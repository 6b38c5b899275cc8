package com.belrebex.core.callback;

import android.content.Context;

import com.belrebex.core.utils.DataCallback2;

/** A DataCallback2 of any data: success on the main thread while the screen lives, errors toasted. */
public abstract class DefaultCallback extends DataCallback2<Object> {

    public DefaultCallback(Context context) {
        super(context);
    }
}
