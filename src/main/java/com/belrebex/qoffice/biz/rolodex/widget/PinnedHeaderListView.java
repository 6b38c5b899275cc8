package com.belrebex.qoffice.biz.rolodex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose section header stays pinned at its top: the adapter says for the first visible row
 * whether the header is gone (0), shown (1) or pushed up by the next section (2), and fills it.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedHeaderAdapter {
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View mHeaderView;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
    }

    public void updateHeader(int position) {
        if (mHeaderView == null || !(getAdapter() instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
        int state = adapter.getPinnedHeaderState(position);
        mHeaderView.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        if (state != 0) {
            adapter.configurePinnedHeader(mHeaderView, position, 255);
        }
    }
}
