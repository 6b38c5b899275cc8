package com.belrebex.qoffice.biz.contacts.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrebex.core.widget.avatar.AvatarImageView;
import com.belrebex.qoffice.biz.contacts.model.FrequentUserVo;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;
import com.belrebex.uban.R;

import java.util.List;

/**
 * The frequent contacts in a row: each opens the person, then an "add" entry and, when there are
 * any, a "manage" entry.
 */
public class FrequentContactsAdapter extends RecyclerView.Adapter<FrequentContactsAdapter.Holder> {

    public interface OnFrequentActionListener {
        void onAddClick();

        void onManageClick();
    }

    private final Activity activity;
    private final List<FrequentUserVo> users;
    private final OnFrequentActionListener listener;

    public FrequentContactsAdapter(Activity activity, List<FrequentUserVo> users, OnFrequentActionListener listener) {
        this.activity = activity;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_frequent_contact, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position < users.size()) {
            FrequentUserVo user = users.get(position);
            holder.avatar.setAvatar(user.name, user.uid);
            holder.name.setText(user.name);
            holder.itemView.setOnClickListener(v -> PersonDetailActivity.start(activity, user.name, user.uid, null, 0));
        } else if (position == users.size()) {
            holder.avatar.setAvatar("+", "");
            holder.name.setText(R.string.add);
            holder.itemView.setOnClickListener(v -> listener.onAddClick());
        } else {
            holder.avatar.setAvatar("…", "");
            holder.name.setText(R.string.contacts_manage);
            holder.itemView.setOnClickListener(v -> listener.onManageClick());
        }
    }

    @Override
    public int getItemCount() {
        return users.size() + (users.isEmpty() ? 1 : 2);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final AvatarImageView avatar;
        final TextView name;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.aiv_header);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
