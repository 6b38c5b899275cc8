package com.belrebex.qoffice.biz.persondetail.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrebex.uban.R;

/** A hairline under each row of a person's detail. */
public class RecycleDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public RecycleDivider(Context context) {
        paint.setColor(context.getResources().getColor(R.color.c_gray2));
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom() - 1, parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
        }
    }
}
