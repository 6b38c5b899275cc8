/*
 * Supplies image cells from an array of drawable resource ids in one of two modes chosen by
 * setType. Mode 0 builds a new fixed-size ImageView on every call that dims when pressed; mode 1
 * wraps the drawable in an ImageButton whose holder is stored as the view's tag. getItem and
 * getItemId both return the position itself.
 */
package com.solnedex.workbench.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	/**
	 * The image view last touched in mode 0, open to outside code.
	 */
	public ImageView reIcon;
	private Activity mContext;
	private Integer[] mImageIds;
	
	/**
	 * Read on every getView call, so setType affects the cells built after it.
	 */
	private int mType = 0;

	public ImageAdapter(Activity c, Integer[] id) {
		mContext = c;
		mImageIds = id;
	}

	public void setType(int type) {
		mType = type;
	}

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ImageView imageView = null;
		if (mType == 0) {
			imageView = new ImageView(mContext);
			imageView.setImageResource(mImageIds[position]);
			// Raw pixel size, 220 wide by 204 high, since AbsListView.LayoutParams takes pixels.
			imageView.setLayoutParams(new AbsListView.LayoutParams(220, 204));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					reIcon = (ImageView) v;
					// Only the press lowers alpha, to 100 out of 255; returning false leaves the
					// touch to other handlers such as click.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						reIcon.setAlpha(100);
					}
					return false;
				}
			});
		} else if (mType == 1) {

			if (convertView == null) {
				ViewHolder holder = new ViewHolder();
				mContext.getLayoutInflater();
				BitmapDrawable drawable=(BitmapDrawable)mContext.getResources().getDrawable(mImageIds[position]);
				
				holder.ib = new ImageButton(mContext);
				holder.ib.setImageDrawable(drawable);
				convertView = holder.ib;
				convertView.setTag(holder);
				holder.ib.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});
			}
			return convertView;
		}
		return imageView;
	}

	public final class ViewHolder {

		public ImageButton ib;
	}
}
