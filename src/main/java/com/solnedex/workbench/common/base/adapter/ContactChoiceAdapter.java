/*
 * Shows a list of Contact records in a RecyclerView, one inflated contact_choice_item row per
 * entry. Each row shows a generated avatar, the XM field as the title and the CHM field as
 * secondary text. The constructor flag can hide that secondary text. If a single
 * OnItemClickListener is set, it receives the Contact of the tapped row.
 */
package com.solnedex.workbench.common.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.common.utils.app.HeadImgCreate;
import com.solnedex.workbench.common.view.widget.RoundImageView;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.List;

public class ContactChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Kept by reference and read directly by getItemCount and onBindViewHolder, so the caller's
     * later changes show up after the adapter is notified.
     */
    private List<Contact> list;
    private Context mContext;
    /**
     * When false, the content text is set to GONE rather than INVISIBLE, so it also gives up its
     * space in the row.
     */
    private boolean needContent = true;
    private OnItemClickListener mOnItemClickListener;

    public ContactChoiceAdapter(List<Contact> list, Context context, boolean needContent) {
        this.list = list;
        mContext = context;
        this.needContent = needContent;
    }

    public interface OnItemClickListener {
        void onItemClick(Contact contact);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_choice_item, parent, false);
        return new ViewItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final Contact contact = list.get(position);
        // The cast holds because onCreateViewHolder returns only ViewItemHolder and
        // getItemViewType is not overridden.
        ViewItemHolder holder = (ViewItemHolder) viewHolder;

        holder.mTitleTv.setText(contact.XM);
        holder.mContentTv.setText(contact.CHM);
        holder.mContentTv.setVisibility(needContent ? View.VISIBLE : View.GONE);
        HeadImgCreate.getAvatarBitmap(holder.mHeadIv,contact.CHM,100000L, contact.XM);

        // The click handler is attached only if a listener is set when the row is bound. Rows
        // bound earlier get it on their next bind. The inner check reads the field again at click
        // time.
        if (mOnItemClickListener != null) {
            holder.mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(contact);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewItemHolder extends RecyclerView.ViewHolder {

        public RelativeLayout mCardView;
        public RoundImageView mHeadIv;
        public TextView mTitleTv, mContentTv;
	    public View mLine;

        public ViewItemHolder(View view) {
            super(view);
            mCardView = (RelativeLayout) view.findViewById(R.id.main_rl);
            mHeadIv = (RoundImageView) view.findViewById(R.id.head_iv);
            mTitleTv = (TextView) view.findViewById(R.id.name_tv);
            mContentTv = (TextView) view.findViewById(R.id.content_tv);
	        mLine = view.findViewById(R.id.line);
        }
    }

}
