/*
 * Shows a list of user ids as contact rows with a name and avatar. Each bind looks the id up
 * through BusinessManager.getFirmContactByUserid, falls back to a placeholder name and avatar when
 * nothing is found, and routes row taps to the registered OnItemClickListener.
 */
package com.solnedex.workbench.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.BusinessManager;
import com.solnedex.workbench.common.utils.ViewUtil;
import com.solnedex.workbench.common.utils.app.HeadImgCreate;
import com.solnedex.workbench.common.view.widget.RoundImageView;
import com.solnedex.workbenck.data.common.pojo.Contact;

import java.util.ArrayList;

public class StateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ArrayList<String> stateDetailList;
	private Context mContext;
	private boolean needContent=true;

	public interface OnItemClickListener {
		/**
		 * Receives the looked-up contact, which is null when the id matched no contact.
		 */
		void onItemClick(Contact contact);
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public StateListAdapter(ArrayList<String> stateDetailList, Context mContext, boolean needContent) {
		this.stateDetailList = stateDetailList;
		this.mContext = mContext;
		this.needContent=needContent;

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent without attaching gives the item layout params that match
		// the RecyclerView.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.states_list_item, parent, false);
		return new ViewItemHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		try {
			// Any exception while binding is caught and printed, leaving the row showing whatever
			// it had before.
			String userid = stateDetailList.get(position);
			Contact contact = BusinessManager.getFirmContactByUserid(userid);
			ViewItemHolder holder = (ViewItemHolder) viewHolder;


			if (contact != null) {
				holder.mTitleTv.setText(contact.XM);
				HeadImgCreate.getAvatarBitmap(holder.mHeadIv, "" + contact.ID, contact.IMG_URL, contact.XM);
			} else {
				holder.mTitleTv.setText("未知");
				// The placeholder avatar gets an empty id, 0 and the same placeholder name.
				HeadImgCreate.getAvatarBitmap(holder.mHeadIv, "", 0l, "未知");
			}

			// A new listener is set on each bind so a recycled row reports its current contact;
			// taps are ignored while ViewUtil.canClick() returns false or no listener is
			// registered.
			holder.mCardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (ViewUtil.canClick() && mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(contact);
					}
				}
			});


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return stateDetailList.size();
	}

	public static class ViewItemHolder extends RecyclerView.ViewHolder {
		public RoundImageView mHeadIv;
		public TextView mTitleTv;
		public RelativeLayout mCardView;
		public View mLine;

		public ViewItemHolder(View view) {
			super(view);
			mCardView = (RelativeLayout) view.findViewById(R.id.main_rl);
			mHeadIv = (RoundImageView) view.findViewById(R.id.head_iv);
			mTitleTv = (TextView) view.findViewById(R.id.name_tv);
			mLine = view.findViewById(R.id.line);
		}
	}
}
