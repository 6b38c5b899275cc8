package com.belrebex.qoffice.biz.persondetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.qoffice.biz.persondetail.model.SinRecycleElem;
import com.belrebex.uban.R;

import java.util.List;

/**
 * The rows of a person's detail: a titled value (its bar, value, call and copy icons carry the
 * row as tag), the remark (its row carries the remark as tag), or a gap. Every tap goes to the
 * fragment's click listener.
 */
public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<SinRecycleElem> elements;
    private final View.OnClickListener listener;

    public RecycleAdapter(Context context, List<SinRecycleElem> elements, View.OnClickListener listener) {
        this.context = context;
        this.elements = elements;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return elements.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.person_detail_item : viewType == 1 ? R.layout.person_detail_remark : R.layout.person_detail_gap;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SinRecycleElem elem = elements.get(position);
        View view = holder.itemView;
        if (elem.getType() == 0) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(elem.getTitle());
            TextView value = view.findViewById(R.id.phone_number);
            value.setText(elem.getValue());
            bind(view.findViewById(R.id.mobile_bar), elem);
            bind(value, elem);
            // numbers can be called, mobiles copied, e-mails shared, a hidden mobile revealed
            int click = elem.getClickType();
            bind(view.findViewById(R.id.img_mobile), elem).setVisibility(click >= 0 && click <= 3 || elem.getDatatype() == 3 ? View.VISIBLE : View.GONE);
            bind(view.findViewById(R.id.img_msn), elem).setVisibility(click == 0 || click == 1 ? View.VISIBLE : View.GONE);
            bind(view.findViewById(R.id.showphone), elem).setVisibility(elem.getDatatype() == 2 ? View.VISIBLE : View.GONE);
        } else if (elem.getType() == 1) {
            ((TextView) view.findViewById(R.id.tv_remark)).setText(elem.getValue());
            View item = view.findViewById(R.id.beizhu_item);
            item.setTag(elem.getValue() == null ? "" : elem.getValue());
            item.setOnClickListener(listener);
        }
    }

    private View bind(View view, SinRecycleElem elem) {
        view.setTag(elem);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }
}
