package com.melmemex.tt.widget.textView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

/**
 * Text shown collapsed to a few lines; a click expands or collapses it. The state of each list
 * position is kept in the array handed to setText, so a recycled row shows its own state.
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
    public static final int MAX_COLLAPSED_LINES = 6;

    private SparseBooleanArray collapsedStatus;
    private int position;
    private boolean collapsed = true;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        collapsed = collapsedStatus.get(position, true);
        setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        setText(text);
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            collapsedStatus.put(position, collapsed);
        }
        setMaxLines(collapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
    }
}
