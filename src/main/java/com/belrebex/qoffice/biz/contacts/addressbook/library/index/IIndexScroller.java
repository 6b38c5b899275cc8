package com.belrebex.qoffice.biz.contacts.addressbook.library.index;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

/** The index bar a contacts list draws over itself and lets handle its touches first. */
public interface IIndexScroller {
    void setSectionIndexer(SectionIndexer indexer);

    void dispatchDraw(Canvas canvas);

    boolean onTouchEvent(MotionEvent event);

    void onSizeChanged(int w, int h, int oldw, int oldh);

    void onHiddenChanged(boolean hidden);
}
