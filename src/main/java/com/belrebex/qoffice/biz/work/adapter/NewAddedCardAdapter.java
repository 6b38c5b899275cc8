package com.belrebex.qoffice.biz.work.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.component.widget.recyclerview.draghelper.ItemTouchHelperAdapter;
import com.belrebex.component.widget.recyclerview.draghelper.OnStartDragListener;
import com.belrebex.qoffice.biz.work.model.WorkCardVo;
import com.belrebex.uban.R;

import java.util.Collections;
import java.util.List;

/**
 * The cards the user shows, in their order: each row is dragged by its handle to another place
 * and removed by its remove button (the card's row carries the card as its tag).
 */
public class NewAddedCardAdapter extends RecyclerView.Adapter<NewAddedCardAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    private final Activity activity;
    private final List<WorkCardVo> cards;
    private final OnStartDragListener dragListener;
    private final View.OnClickListener removeListener;

    public NewAddedCardAdapter(Activity activity, List<WorkCardVo> cards, OnStartDragListener dragListener, View.OnClickListener removeListener) {
        this.activity = activity;
        this.cards = cards;
        this.dragListener = dragListener;
        this.removeListener = removeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_new_added_card, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WorkCardVo card = cards.get(position);
        holder.name.setText(card.getName());
        holder.remove.setTag(card);
        holder.remove.setOnClickListener(removeListener);
        holder.handle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(cards, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        cards.remove(position);
        notifyItemRemoved(position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View remove;
        final View handle;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            remove = view.findViewById(R.id.tv_remove);
            handle = view.findViewById(R.id.fi_drag);
        }
    }
}
