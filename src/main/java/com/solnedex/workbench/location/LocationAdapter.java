/*
 * Binds location items to RecyclerView rows in one of two modes, chosen by the type given at
 * construction. In type 2, rows show plain titles and a check mark on the selected item. In any
 * other mode the check mark is removed and each occurrence of the current key is tinted in the
 * title and subtitle. Taps report the row position to the optional click listener.
 */
package com.solnedex.workbench.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnedex.workbench.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定位列表适配器
 */

public class LocationAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<GaoDeLocationActivity.LocationItem> locationItemList;
    /**
     * setKey only stores the text; rows read it when they are next bound, so highlights change
     * only after the adapter is notified.
     */
    private String key = "";
    private int type;
    private MyLocationClickListener listener;

    public MyLocationClickListener getListener() {
        return listener;
    }

    public void setListener(MyLocationClickListener listener) {
        this.listener = listener;
    }

    public LocationAdapter(Context context, List<GaoDeLocationActivity.LocationItem> list, int search_type) {
        this.context = context;
        this.locationItemList = list;
        this.type = search_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_location_item, parent, false);
        return new LocationHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GaoDeLocationActivity.LocationItem item = locationItemList.get(position);
        // In type 2, INVISIBLE keeps the check mark's layout space on unselected rows; the other
        // modes use GONE, which removes that space.
        if (this.type == 2) {
            if (item.isSelected())
                ((LocationHolder) holder).select.setVisibility(View.VISIBLE);
            else
                ((LocationHolder) holder).select.setVisibility(View.INVISIBLE);
        } else
            ((LocationHolder) holder).select.setVisibility(View.GONE);
        // The first row never shows a subtitle, whatever the mode.
        if (position == 0) {
            ((LocationHolder) holder).address.setVisibility(View.GONE);
        } else {
            ((LocationHolder) holder).address.setVisibility(View.VISIBLE);
            ((LocationHolder) holder).address.setText(type == 2 ? item.getSubTitle() : matcherSearchTitle(context.getResources().getColor(R.color.cor7), item.getSubTitle(), key));
        }
        ((LocationHolder) holder).title.setText(type == 2 ? item.getTitle() : matcherSearchTitle(context.getResources().getColor(R.color.cor7), item.getTitle(), key));
        ((LocationHolder) holder).wholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationItemList.size();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Package-private callback that receives the adapter position of a tapped row.
     */
    interface MyLocationClickListener {
        void onItemClick(int position);
    }

    /**
     * Looks up the four row views once per inflated row, so each bind reuses them.
     */
    class LocationHolder extends RecyclerView.ViewHolder {
        protected TextView title;
        protected TextView address;
        protected ImageView select;
        protected View wholeView;

        public LocationHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.location_title_tv);
            address = (TextView) itemView.findViewById(R.id.location_address_tv);
            select = (ImageView) itemView.findViewById(R.id.location_select_check);
            wholeView = itemView.findViewById(R.id.location_address_rl);
        }
    }


    /**
     * 将文本中出现的关键字标成指定颜色
     */
    public SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        // Pattern.quote makes the keyword match literally. For example, keyword "a.b" in "xa.by"
        // matches only at start 1, end 4, tinting the characters at indices 1 to 3.
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m = p.matcher(s);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // A new span is created for each match, because setting the same span object again
            // would move it rather than add a second range.
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
