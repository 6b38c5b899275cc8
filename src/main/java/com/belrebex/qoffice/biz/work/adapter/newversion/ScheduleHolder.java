package com.belrebex.qoffice.biz.work.adapter.newversion;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrebex.component.util.CollectionUtils;
import com.belrebex.component.util.date.CalendarUtils;
import com.belrebex.qoffice.biz.work.CardTaskListener;
import com.belrebex.qoffice.biz.work.model.list.BaseCardData;
import com.belrebex.qoffice.biz.work.model.list.CardSchedule;
import com.belrebex.uban.R;

/**
 * The schedule card: today's schedules with their times, loaded when first shown; a failed load
 * retries on a tap. Its button (mTvCreate) shows only where the card is previewed without a host.
 */
public class ScheduleHolder extends RecyclerView.ViewHolder {
    private final Context context;
    private final CardTaskListener listener;
    private final TextView title;
    private final View loading;
    private final View failed;
    private final LinearLayout container;
    private final View empty;
    protected final TextView mTvCreate;

    public ScheduleHolder(View view, Context context, CardTaskListener listener) {
        super(view);
        this.context = context;
        this.listener = listener;
        title = view.findViewById(R.id.tv_title);
        loading = view.findViewById(R.id.rl_loading_root);
        failed = view.findViewById(R.id.rl_loading_failed_root);
        container = view.findViewById(R.id.ll_container);
        empty = view.findViewById(R.id.tv_empty);
        mTvCreate = view.findViewById(R.id.tv_create);
        mTvCreate.setVisibility(listener == null ? View.VISIBLE : View.GONE);
    }

    public void bindData(BaseCardData<CardSchedule> data) {
        title.setText(data.getName());
        loading.setVisibility(data.getShowType() == 0 ? View.VISIBLE : View.GONE);
        failed.setVisibility(data.getShowType() == 2 ? View.VISIBLE : View.GONE);
        if (listener != null) {
            failed.setOnClickListener(v -> listener.onScheduleAction(getAdapterPosition(), data));
        }
        container.removeAllViews();
        boolean shown = data.getShowType() != 0 && data.getShowType() != 2;
        boolean none = data.getCardData() == null || CollectionUtils.isEmpty(data.getCardData().getData());
        empty.setVisibility(shown && none ? View.VISIBLE : View.GONE);
        if (shown && !none) {
            for (CardSchedule.ScheduleItem item : data.getCardData().getData()) {
                TextView row = new TextView(context);
                row.setText(CalendarUtils.formatTime(item.getBeginTime()) + "-" + CalendarUtils.formatTime(item.getEndTime()) + "  " + item.getTitle());
                container.addView(row);
            }
        }
        if (data.isNeedRequest() && listener != null) {
            listener.requestCardData(getAdapterPosition(), data);
        }
    }
}
