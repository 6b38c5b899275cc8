package com.belrebex.core.db.generator;

/** A row of a contacts list: its kind, and the text it is sorted and indexed by. */
public class ContactRecord {
    public int type;
    protected String sortKey;

    public String getSortKey() {
        return sortKey;
    }
}
