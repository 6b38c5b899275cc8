package com.belrebex.qoffice.biz.workbench.container;

/** Asked by the notice list's "load more" row for the notices of an earlier month. */
public interface DateRangeListener {

    void onDateRangeSelected(long start, long end);

    default void onLoadMore(long start, long end) {
        onDateRangeSelected(start, end);
    }
}
