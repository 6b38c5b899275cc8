package com.belrebex.component.search;

import com.belrebex.component.db.Cursor;

import java.util.List;

/** A cursor over the message ids of a search hit list. */
public class SearchCursor extends Cursor {

    public SearchCursor(List<Long> mids) {
        super(mids);
    }

    public long getMid() {
        return getLong();
    }
}
