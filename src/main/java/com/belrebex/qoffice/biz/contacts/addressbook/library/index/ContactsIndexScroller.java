/*
 * Draws a vertical letter index bar at the right edge of a ListView and a centred preview square
 * showing the letter under the finger, and jumps the list when the bar is touched. The host view
 * forwards size changes, drawing, touches and hidden state here, and setSectionIndexer supplies
 * the section letters. Each letter row is twice the highlight radius tall, and the bar is centred
 * vertically in the list. mCurrentSection follows the finger only while indexing, and
 * mCurrentSelected is the highlighted letter, set either by touch or, when scrolling stops, from
 * the section of the first visible contact. Both setSectionIndexer and onSizeChanged rebuild the
 * bar rectangle, so either may run first.
 */
package com.belrebex.qoffice.biz.contacts.addressbook.library.index;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.belrebex.qoffice.biz.contacts.addressbook.library.BaseContactsAdapter;
import com.belrebex.qoffice.biz.contacts.addressbook.library.data.BaseContacts;
import com.belrebex.uban.R;

public class ContactsIndexScroller implements IIndexScroller {

    /**
     * While mCurrentSection holds this value, drawCurrentPreview draws nothing.
     */
    static final int NO_SECTION = -1;
    private ListView mListView = null;
    private SectionIndexer mIndexer = null;
    private String[] mSections = null;
    /**
     * Right-edge column that is twice the highlight radius wide and sections times mSectionHeight
     * tall, rebuilt by setSectionIndexer and onSizeChanged.
     */
    private RectF mIndexBarRectF;
    private float mIndexBarHeight;
    /**
     * Set to twice mIndexSelectedRadius, so a highlight circle of that radius fits one letter row.
     */
    private float mSectionHeight;
    private float mMarginTop;
    private int mListViewWidth;
    private int mListViewHeight;
    private boolean mIsHidden = false;
    //用户是否在触摸悬浮索引栏
    private boolean mIsIndexing = false;
    //用户是否在触摸悬浮索引栏时的当前位置
    private int mCurrentSection = NO_SECTION;
    //当滑动listview时用来标记当前位置显示的是哪个索引
    //因为mCurrentSection显示的是索引栏中手指触摸到的索引
    private int mCurrentSelected = 0;


    private final Paint mIndexPaint = new Paint();
    //索引栏文本颜色
    private int mIndexBarTextColor;
    //被选中时索引栏文本颜色
    private int mIndexSelectedTextColor;
    //索引栏选中颜色
    private final Paint mSelectedBgPaint = new Paint();
    //索引栏选中时背景的半径
    private float mIndexSelectedRadius;


    //预览框画笔
    private final Paint mPreviewPaint = new Paint();
    //预览框背景颜色
    private int mPreviewBgColor;
    //预览框背景透明度
    private int mPreviewAlpha;
    //预览框文本颜色
    private int mPreviewTextColor;
    //预览框圆角半径
    private float mPreviewRadius;
    //预览框内间距
    private float mPreviewPadding;

    private final AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        // Holds the first visible position from the latest onScroll; it is read only when
        // scrolling goes idle, so the highlight updates once per scroll rather than on every
        // frame.
        private int firstItem;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            firstItem = firstVisibleItem;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE) {
                // With a HeaderViewListAdapter, position 0 is treated as the header and selects
                // the first section. Otherwise the item at firstItem must be a BaseContacts, and
                // its section string is matched against mSections, with no match giving 0. For
                // example, with sections {"A","B","C"} and a first visible contact in "B",
                // mCurrentSelected becomes 1.
                if (mListView.getAdapter() instanceof BaseContactsAdapter || mListView.getAdapter() instanceof HeaderViewListAdapter) {
                    if (mListView.getAdapter() instanceof HeaderViewListAdapter && firstItem == 0) {
                        mCurrentSelected = 0;
                    } else {
                        BaseContacts c = (BaseContacts) mListView.getAdapter().getItem(firstItem);
                        int selected = 0;
                        for (int i = 0; i < mSections.length; ++i) {
                            if (c.getSectionIndex().equals(mSections[i])) {
                                selected = i;
                                break;
                            }
                        }
                        mCurrentSelected = selected;
                    }
                }
            }
        }
    };


    public ContactsIndexScroller(Context context, ListView listView) {
        mListView = listView;
        // This replaces any scroll listener already set on the list.
        mListView.setOnScrollListener(mScrollListener);

        //初始化画笔
        mIndexPaint.setAntiAlias(true);
        mSelectedBgPaint.setAntiAlias(true); // 设置绘图时是否使用防锯齿功能
        mSelectedBgPaint.setStyle(Paint.Style.FILL); // 设置绘图的样式

        mPreviewPaint.setAntiAlias(true);

        //初始化样式
        TypedArray typedArray = context.obtainStyledAttributes(null, R.styleable.indexBarTheme, com.belrebex.base.R.attr.indexBarStyle, 0);
        //索引栏选中背景半径
        mIndexSelectedRadius = typedArray.getDimension(3, 0);
        //索引栏字母大小
        mIndexPaint.setStrokeWidth(mIndexSelectedRadius);
        mIndexPaint.setTextSize(typedArray.getDimension(0, 0));
        mIndexBarTextColor = typedArray.getColor(1, 0);

        //被选中时背景颜色和字母颜色
        mSelectedBgPaint.setColor(typedArray.getColor(4, context.getResources().getColor(R.color.c_brand)));
        // When the theme omits them, the highlight background and highlighted letter colours fall
        // back to the c_brand and c_white colour resources.
        mIndexSelectedTextColor = typedArray.getColor(2, context.getResources().getColor(R.color.c_white));

        //预览框字体大小
        mPreviewPaint.setTextSize(typedArray.getDimension(7, 0));
        //预览框背景颜色
        mPreviewBgColor = typedArray.getColor(5, 0);
        //预览框背景透明度
        mPreviewAlpha = (int) (typedArray.getFloat(6, 0) * 255);
        //预览框字体颜色
        mPreviewTextColor = typedArray.getColor(8, 0);
        //预览框圆角半径
        mPreviewRadius = typedArray.getDimension(10, 0);
        //预览框内间距
        mPreviewPadding = typedArray.getDimension(9, 0);

        // All values are copied out before recycling; the preview alpha was scaled from a 0–1
        // float to 0–255, so 0.4 gives 102.
        typedArray.recycle();

        //所有的控制均以mIndexSelectedRadius为基准
        mSectionHeight = mIndexSelectedRadius * 2;

    }

    @Override
    public void setSectionIndexer(SectionIndexer indexer) {
        mIndexer = indexer;
        // getSections() must return a String[] for this cast to succeed.
        mSections = (String[]) mIndexer.getSections();

        // For example, 27 sections and a radius of 8 px give 16 px rows and a 432 px bar, which in
        // an 800 px list starts at 184.
        mIndexBarHeight = mSections.length * mSectionHeight;
        // This uses the height known at this moment. onSizeChanged recomputes mMarginTop from the
        // new height.
        mMarginTop = (mListViewHeight - mIndexBarHeight) / 2;
        mIndexBarRectF = new RectF(mListViewWidth - mIndexSelectedRadius * 2, mMarginTop, mListViewWidth, mMarginTop + mIndexBarHeight);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The bar is drawn first so the preview square lands on top of it.
        if (!mIsHidden && mSections != null && mSections.length >= 0) {
            drawIndexBar(canvas);
            drawCurrentPreview(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mListViewWidth = w;
        mListViewHeight = h;
        // Uses the current bar height, which stays 0 until an indexer has been set.
        mMarginTop = (mListViewHeight - mIndexBarHeight) / 2;
        mIndexBarRectF = new RectF(mListViewWidth - mIndexSelectedRadius * 2, mMarginTop, mListViewWidth, mMarginTop + mIndexBarHeight);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        mIsHidden = isHidden;
        // Forces a redraw so the bar appears or disappears immediately.
        mListView.invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a DOWN inside the bar starts indexing, and returning true claims the
                // gesture; setSelection jumps the list to the first item of the touched section.
                if (!mIsHidden && contains(ev.getX(), ev.getY())) {
                    mIsIndexing = true;
                    mCurrentSection = getSectionByPoint(ev.getY());
                    // Keeps the highlight on the letter under the finger.
                    mCurrentSelected = mCurrentSection;
                    if (mIndexer != null) {
                        mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Moves are handled only after a DOWN on the bar. Leaving the bar stops the
                // jumping, but indexing continues until UP or CANCEL.
                if (mIsIndexing && contains(ev.getX(), ev.getY())) {
                    mCurrentSection = getSectionByPoint(ev.getY());
                    mCurrentSelected = mCurrentSection;
                    if (mIndexer != null) {
                        mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
                    }
                    return true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Ending the gesture clears mCurrentSection so the preview disappears, while
                // mCurrentSelected keeps the last highlighted letter; false lets the host handle
                // the event as well.
                if (mIsIndexing) {
                    mIsIndexing = false;
                    mCurrentSection = NO_SECTION;
                }
                break;
        }
        return false;
    }


    /**
     * 绘制右侧索引栏
     *
     * @param canvas
     */
    private void drawIndexBar(Canvas canvas) {
        // Each letter is centred across a width of one radius with widthMargin = (radius -
        // textWidth) / 2, and its baseline is placed at the row top minus ascent so the glyph
        // starts at the row top. The highlight circle is drawn before the letter so the letter
        // stays visible, with its centre half a text height below the row top.
        mIndexPaint.setColor(mIndexBarTextColor);
        mIndexPaint.setAlpha(255);
        for (int i = 0; i < mSections.length; ++i) {
            float textWidth = mIndexPaint.measureText(mSections[i]);
            float widthMargin = (mIndexSelectedRadius - textWidth) / 2;
            //绘制选中背景
            if (i == mCurrentSelected) {
                mIndexPaint.setColor(mIndexSelectedTextColor);
                canvas.drawCircle(mIndexBarRectF.left + mIndexSelectedRadius - mIndexPaint.measureText("A") / 2,
                        mIndexBarRectF.top + mSectionHeight * i - (mIndexPaint.ascent() - mIndexPaint.descent()) / 2, mIndexSelectedRadius, mSelectedBgPaint);
            } else {
                mIndexPaint.setColor(mIndexBarTextColor);
            }

            canvas.drawText(mSections[i], mIndexBarRectF.left + widthMargin, mIndexBarRectF.top + mSectionHeight * i - mIndexPaint.ascent(), mIndexPaint);
        }
    }

    /**
     * 绘制用户当前滑动到的位置
     *
     * @param canvas
     */
    private void drawCurrentPreview(Canvas canvas) {
        // The preview needs an active touch and a section index that lies inside mSections.
        if (mIsIndexing) {
            if (mCurrentSection >= 0) {
                mPreviewPaint.setColor(mPreviewBgColor);
                mPreviewPaint.setAlpha(mPreviewAlpha);

                if (mCurrentSection >= 0 && mCurrentSection < mSections.length) {
                    float textWidth = mPreviewPaint.measureText(mSections[mCurrentSection]);
                    // 预览框边长：文本高度加上下内间距
                    float square = 2 * mPreviewPadding + mPreviewPaint.descent() - mPreviewPaint.ascent();
                    // Centred square; for example, a 400 px wide list and a 60 px square give a
                    // left edge of 170.
                    RectF previewRectF = new RectF(
                                    (mListViewWidth - square) / 2,
                                    (mListViewHeight - square) / 2,
                                    (mListViewWidth - square) / 2 + square,
                                    (mListViewHeight - square) / 2 + square);

                    // The background uses the themed preview alpha, and the text colour is then
                    // made fully opaque.
                    canvas.drawRoundRect(previewRectF, mPreviewRadius, mPreviewRadius, mPreviewPaint);

                    // The letter is centred horizontally by (square - textWidth) / 2 with its
                    // baseline at padding below the top, and each coordinate is nudged by one
                    // pixel.
                    mPreviewPaint.setColor(mPreviewTextColor);
                    mPreviewPaint.setAlpha(255);
                    //第一个参数为字母，后两个参数为字母的坐标
                    canvas.drawText(mSections[mCurrentSection], previewRectF.left - 1 + (square - textWidth) / 2, previewRectF.top + mPreviewPadding - mPreviewPaint.ascent() + 1, mPreviewPaint);
                }
            }
        }
    }

    private boolean contains(float x, float y) {
        // Only the bar's left edge and the list height are tested, so touches above or below the
        // letters in the right column still count, and getSectionByPoint clamps them.
        return x >= mIndexBarRectF.left && y >= 0 && y <= mListViewHeight;
    }

    private int getSectionByPoint(float y) {
        // Above the bar this returns 0, at or below its bottom the last section, and otherwise
        // floor((y - top) / rowHeight); with top 184, a 432 px bar and 27 sections, y = 250 gives
        // 66 / 16, so 4.
        if (mSections == null || mSections.length == 0) return 0;
        if (y < mIndexBarRectF.top) return 0;
        if (y >= mIndexBarRectF.top + mIndexBarRectF.height()) return mSections.length - 1;
        return (int) ((y - mIndexBarRectF.top) / (mIndexBarRectF.height() / mSections.length));
    }


}
