package com.belrebex.component.db;

import java.util.List;

/** Walks the message ids a search found, best first. */
public class Cursor {
    private final List<Long> ids;
    private int position = -1;

    public Cursor(List<Long> ids) {
        this.ids = ids;
    }

    public boolean moveToNext() {
        return ++position < ids.size();
    }

    public long getLong() {
        return ids.get(position);
    }
}
