/*
 * Shows the current meeting's guests in a list and opens a detail screen for the tapped guest. On
 * each resume until a load succeeds, it asks MeetingBusinessManager for the guests of
 * CacheData.meeting. On response code 2452 it builds Guest rows from CacheData.meetingsJB and
 * hands a copy of that list to the adapter. Photos are then fetched one at a time through
 * SyncImageLoader. Its callbacks post messages to the handler, which stores each scaled photo on
 * the shared Guest object and starts the next fetch. The guests list and the adapter's copy hold
 * the same Guest objects, so a stored photo appears after notifyDataSetChanged.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melmemex.tt.tools.ToastUtils;
import com.solnedex.workbench.R;
import com.solnedex.workbench.business.data.cache.CacheData;
import com.solnedex.workbench.business.mettingddata.Guest;
import com.solnedex.workbench.net.MeetingBusinessManager;
import com.solnedex.workbench.ui.base.BaseActivity;
import com.solnedex.workbench.ui.util.PicHeadUtil;
import com.solnedex.workbench.ui.util.SyncImageLoader;
import com.solnedex.workbench.ui.view.LoadStateView;
import com.solnedex.workbenck.data.common.pojo.HYXX_JBEntity;
import com.solnedex.workbenck.data.net.request.NetRequest;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MettingAssistantMemberGuest extends BaseActivity implements SyncImageLoader.OnImageLoadListener {
	private static final int FAILURE = 1;
	private static final int SUCCESS = 0;
	private static final int IMG_DOWNLOAD_SUCCESS = 2;
	private static final int IMG_DOWNLOAD_FAILURE = 3;
	private static final String ERR_MSG = "您好，本次会议暂时没有邀请参会嘉宾。";

	private ListView list;
	private TextView tv_empty;
	private LoadStateView loading = null;
	
	public static final int REQUEST_CODE_GET_MEETING_ATTENDED_GUESTS = 0;
	
	/**
	 * Set only after a response builds the list. While it is false, every onResume starts a new
	 * fetch; once it is true, returning from the detail screen does not reload.
	 */
	private boolean dataLoaded = false;
	private ArrayList<Guest> guests;
	private GuestListAdapter adapter;

	/**
	 * Created while the activity is being constructed on its main thread, so the loader callbacks'
	 * messages are handled there, where guests and the adapter are touched.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				initGuestListData();
				loading.setVisibility(View.GONE);
				dataLoaded = true;
				break;
			case FAILURE:
				loading.setVisibility(View.GONE);
				Toast.makeText(MettingAssistantMemberGuest.this, "数据获取错误！",
						Toast.LENGTH_LONG).show();
				tv_empty.setVisibility(View.GONE);
				break;
			// Photo loads are chained: the next guest's image is requested only here, after the
			// previous one arrives or fails, so at most one load runs at a time.
			case IMG_DOWNLOAD_FAILURE:
			case IMG_DOWNLOAD_SUCCESS:
				if (msg.obj != null) {
					Hold hold = (Hold) msg.obj;
					// Casting null is allowed, so a failure message, which carries a null
					// drawable, passes the null check below without storing anything and only
					// advances the chain.
					BitmapDrawable bd = (BitmapDrawable) hold.drawable;
					if(bd != null) {
						Bitmap b = bd.getBitmap();
						// Stored at 60 by 60 whatever the source size; this same bitmap is later
						// sent as PNG bytes to the detail screen.
						guests.get(hold.index).image = Bitmap.createScaledBitmap(b, 60, 60, false);
						
					}
					// load the images one after another
					hold.index++;
					// Example: with 3 guests, a reply for index 2 makes the index 3, which fails
					// this test and ends the chain. The adapter is still refreshed for that last
					// photo.
					if(hold.index < guests.size())
						downLoadImage(hold.index, guests.get(hold.index).url);
					adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.metting_member_guest);

		loading = (LoadStateView) findViewById(R.id.loading);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		list = (ListView) findViewById(R.id.guest_list);
		// While the adapter has no rows, the list shows tv_empty in its place.
		list.setEmptyView(tv_empty);
		adapter = new GuestListAdapter(MettingAssistantMemberGuest.this);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(MettingAssistantMemberGuest.this,
						MettingAssistantMemberDetailGuest.class);
				
				Bundle data = new Bundle();
				// position comes from the adapter, whose list is a copy of guests in the same
				// order, so it indexes guests directly. Photo bytes are added only when a photo
				// has been stored.
				if(guests.get(position).image != null) {
					data.putByteArray("KEY_IMAGE_DATA", bitmapToBytes(guests.get(position).image));
					intent.putExtras(data);
				}
				data.putString("KEY_NAME", guests.get(position).name);
				data.putString("KEY_DUTY", guests.get(position).duty);
				data.putString("KEY_JIESHAO", guests.get(position).jieshao);
				// putExtras copies the bundle's entries at call time, so this second call is the
				// one that carries the name, duty and introduction; the earlier call only added
				// the photo.
				intent.putExtras(data);
				
				startActivity(intent);
			}
		});
	}
		
	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();
		if (!this.dataLoaded) {
			loading.setVisibility(View.VISIBLE);
			// Only code 2452 sets dataLoaded. On 2451 the server's message is shown and the empty
			// view is hidden; any other code just hides the loading view. In both cases the next
			// resume asks again. The requestCode is not checked in the callback.
			MeetingBusinessManager.getMeetingAttendedGuests(REQUEST_CODE_GET_MEETING_ATTENDED_GUESTS, CacheData.meeting.ID, 
					new NetRequest.NetRequestCallBack() {
				
				@Override
				public void onResponse(int requestCode, int responseCode, String msg) {
					loading.setVisibility(View.GONE);
					switch(responseCode) {
					case 2451:
						loading.setVisibility(View.GONE);
						tv_empty.setVisibility(View.GONE);
						ToastUtils.showCenter(MettingAssistantMemberGuest.this, msg);
						break;
					case 2452:
						initGuestListData();
						loading.setVisibility(View.GONE);
						dataLoaded = true;
						break;
					}
					
				}

			});
		}
	}

	/**
	 * Returns null for a null bitmap. PNG is lossless, so the quality argument of 100 does not
	 * change the output.
	 */
	private byte[] bitmapToBytes(Bitmap bm) {
		byte[] data = null;
		if(bm == null) return data;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Replaces guests with a fresh list built from the cached entities on every call. With no
	 * entries, the empty view is shown and no photo fetch starts. Otherwise fetching begins at
	 * index 0, and the handler carries it on.
	 */
	private void initGuestListData() {
		
		guests = new ArrayList<Guest>();
		for(HYXX_JBEntity jb : CacheData.meetingsJB) {
			Guest g = new Guest();
			g.name = jb.XM;
			g.duty = jb.ZW;
			g.comp = jb.GS;
			g.url = jb.IMGURL;
			g.jieshao = jb.JS;
			guests.add(g);
		}

		adapter.setList(guests);
		list.setAdapter(adapter);
		
		if(guests.size() > 0)
			downLoadImage(0, guests.get(0).url);
		else
			tv_empty.setVisibility(View.VISIBLE);
	}

	private void downLoadImage(int index, String url) {
		SyncImageLoader imageLoader = new SyncImageLoader();
		imageLoader.loadImage(index, url, this);
	}

	/**
	 * Pairs a loaded drawable, or null on failure, with its guest index so that one Message
	 * carries both to the handler.
	 */
	private class Hold {
		Drawable drawable;
		int index;
	}

	@Override
	public void onImageLoad(ImageView view, Drawable drawable) {
		
	}

	@Override
	public void onImageLoad(Integer index, Drawable drawable) {
		Hold hold = new Hold();
		hold.index = index;
		hold.drawable = drawable;
		Message msg = handler.obtainMessage();
		msg.what = IMG_DOWNLOAD_SUCCESS;
		msg.obj = hold;
		handler.sendMessage(msg);
	}

	@Override
	public void onError(Integer integer) {
		Hold hold = new Hold();
		hold.index = integer;
		hold.drawable = null;
		Message msg = handler.obtainMessage();
		msg.what = IMG_DOWNLOAD_FAILURE;
		msg.obj = hold;
		handler.sendMessage(msg);
	}
	
	private static class Holder {
		private TextView name;
		private ImageView image;
		private TextView duty;
		private TextView comp;
	}

	@SuppressWarnings("unused")
	private class GuestListAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<Guest> list = new ArrayList<Guest>();

		public GuestListAdapter(Context context) {
			this.context = context;

		}

		/**
		 * Copies the references, not the Guest objects, so photos later stored through guests are
		 * seen by these rows. A null argument leaves the current rows unchanged.
		 */
		public void setList(ArrayList<Guest> guests) {
			if (guests != null) {
				this.list.clear();
				this.list.addAll(guests);
				this.notifyDataSetInvalidated();
			}
		}

		public ArrayList<Guest> getList() {
			return list == null ? new ArrayList<Guest>() : list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the Holder kept in the view's tag. PicHeadUtil.setHead runs on
		 * every bind before the photo check, so for a guest with a stored photo, setImageBitmap is
		 * called last.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {

				holder = new Holder();
				convertView = (LinearLayout) View.inflate(this.context,
						R.layout.guestlist_item, null);

				holder.name = (TextView) convertView
						.findViewById(R.id.name);
				holder.image = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.duty = (TextView) convertView
						.findViewById(R.id.duty);
				holder.comp = (TextView) convertView.findViewById(R.id.comp);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			PicHeadUtil.setHead(holder.image, list.get(position).name);
			holder.name.setText(list.get(position).name);
			holder.duty.setText(list.get(position).duty);
			holder.comp.setText(list.get(position).comp);
			
			if(list.get(position).image != null) {
				holder.image.setImageBitmap(list.get(position).image);
			}
			
			return convertView;
		}

	}
	
}
