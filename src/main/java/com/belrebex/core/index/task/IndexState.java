package com.belrebex.core.index.task;

/** Whether the contacts search index is being rebuilt. */
public class IndexState {
    public static volatile boolean indexing;
}
