package com.belrebex.core.widget.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * The letter bar beside a list: A to Z and #, or the index's own letters. Touching a letter
 * tells the listener; lifting the finger tells the finish listener.
 */
public class LetterView extends View {

    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<String> mLetters = ALL;

    private OnTouchingLetterChangedListener mChangedListener;

    private OnTouchingLetterFinishListener mFinishListener;

    private String mCurrent;

    private ListView mListView;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    public interface OnTouchingLetterFinishListener {
        void onTouchingLetteFinish();
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetterIndex(LetterIndex index) {
        mLetters = index == null || index.getSections().isEmpty() ? ALL : index.getSections();
        invalidate();
    }

    /** The list this bar serves: a touch on the bar stops its fling; the listener moves it. */
    public void setListView(ListView listView, View header) {
        mListView = listView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mChangedListener = listener;
    }

    public void setOnTouchingLetterFinishListener(OnTouchingLetterFinishListener listener) {
        mFinishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        float row = getHeight() / (float) mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            canvas.drawText(mLetters.get(i), getWidth() / 2f, row * i + row / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mCurrent = null;
            if (mFinishListener != null) {
                mFinishListener.onTouchingLetteFinish();
            }
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN && mListView != null) {
            mListView.smoothScrollBy(0, 0);
        }
        if (getHeight() > 0 && !mLetters.isEmpty()) {
            int index = (int) (event.getY() / getHeight() * mLetters.size());
            index = Math.max(0, Math.min(mLetters.size() - 1, index));
            String letter = mLetters.get(index);
            if (!letter.equals(mCurrent)) {
                mCurrent = letter;
                if (mChangedListener != null) {
                    mChangedListener.onTouchingLetterChanged(letter);
                }
            }
        }
        return true;
    }
}
