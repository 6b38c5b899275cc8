/*
 * Lists the pulled SMS records stored in the local ZWSMSCONTENT table for the current default
 * firm. Each onStart builds a fresh adapter and starts an AsyncTask that queries the table off the
 * UI thread. onPostExecute hands the resulting Cursor to the adapter, which owns it and closes the
 * previous cursor whenever it is replaced. onDestroy releases the cursor and nulls the adapter,
 * and the task treats a null adapter as the signal to close a cursor that arrives too late.
 */
package com.solnedex.workbench.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnedex.workbench.R;
import com.solnedex.workbench.business.ServerAgent;
import com.solnedex.workbench.business.data.db.MyDBHelper;

/**
 * 已拉取短信B
 */
public class PullSmsContentActivity extends Activity {

	/** 填充列表的数据 */
	private MyAdapter adapter;
	private ListView list;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 设置显示内容
		super.setContentView(R.layout.pullsmscontent_activity);
	}

	@Override
	protected void onStart() {
		list = (ListView) findViewById(R.id.pullsmsList);
		// Each onStart replaces the adapter, so the old adapter's cursor is closed here before its
		// reference is lost.
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		adapter = new MyAdapter();
		list.setAdapter(adapter);
		// The new adapter reports zero rows until the task delivers a cursor.
		adapter.notifyDataSetChanged();
		GETPullSMS task = new GETPullSMS();
		task.execute("");
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// 销毁列表和适配器
		if (adapter != null) {
			adapter.changeCursor(null);
		}
		// onPostExecute checks for a null adapter to decide whether to close a result that arrives
		// after destruction.
		adapter = null;
		list = null;
		super.onDestroy();
	}

	public void doBack(View v) {
		this.finish();
	}

	public class MyAdapter extends BaseAdapter {
		// 填充的数据来源
		private Cursor cursor;

		/**
		 * The adapter owns its cursor: replacing it closes the old one unless the same object is
		 * passed in again, and passing null releases it.
		 */
		public void changeCursor(Cursor cursor) {
			if (this.cursor != null && this.cursor != cursor) {
				this.cursor.close();
			}
			this.cursor = cursor;
		}

		@Override
		public int getCount() {
			return cursor == null ? 0 : cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			if (cursor == null) {
				return null;
			}
			// The shared cursor is returned after moving it to the position, so callers must read
			// it before anything else moves it.
			cursor.moveToPosition(position);
			return cursor;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				Cache cache = new Cache();
				convertView = LayoutInflater.from(
						PullSmsContentActivity.this.getApplicationContext())
						.inflate(R.layout.pullsms_item, null);
				cache.id = (TextView) convertView.findViewById(R.id.id);
				cache.sms_content = (TextView) convertView.findViewById(R.id.sms_content);
				cache.sms_time = (TextView) convertView.findViewById(R.id.sms_time);
				convertView.setTag(cache);
			}
			Cache cache = (Cache) convertView.getTag();
			// Row numbers start at 1, so position 0 shows as "1、".
			int Position = position+1;
			cache.id.setText(Html.fromHtml("<h4>" + Position + "、</h4>"));
			if (cursor.moveToPosition(position)) {
				String smsContent = cursor.getString(cursor
						.getColumnIndexOrThrow("CONTENT"));
				Spanned text = Html.fromHtml("<h4>短信内容:</h4>" + "&nbsp;&nbsp;&nbsp;&nbsp;"
						+ smsContent);
				cache.sms_content.setText(text);
				// TIME_LIMIT 为 1 表示永久有效
				int forever = cursor.getInt(cursor
						.getColumnIndexOrThrow("TIME_LIMIT"));
				if (forever == 1) {
					cache.sms_time.setText(Html.fromHtml("<h4>短信期限:</h4>"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;" + "永久"));
				} else {
					String startTime = cursor.getString(cursor
							.getColumnIndexOrThrow("START_TIME"));
					String endTime = cursor.getString(cursor
							.getColumnIndexOrThrow("END_TIME"));
					// Only the first 10 characters of START_TIME and END_TIME are shown; each
					// value must be at least that long, or substring throws.
					cache.sms_time.setText(Html.fromHtml("<h4>短信期限:</h4>"
							+ "&nbsp;&nbsp;&nbsp;&nbsp;"
							+ startTime.substring(0, 10) + "--"
							+ endTime.substring(0, 10)));
				}
			} else {
				convertView = null;
			}
			return convertView;
		}

		class Cache {
			public TextView id;
			public TextView sms_content;
			public TextView sms_time;

		}

	}

	/** 异步任务读取该用户短信 */
	public class GETPullSMS extends AsyncTask<String, Integer, Cursor> {
		@Override
		protected Cursor doInBackground(String... params) {
			// If the query fails, cur stays null, and the adapter then receives null and shows no
			// rows.
			Cursor cur = null;
			try {
				SQLiteDatabase db = MyDBHelper.getWriteDatabase();
				String querysql = "";

				// The ID column is returned under the name _id.
				String[] cols = new String[] { "ID as _id", "CONTENT",
						"TIME_LIMIT ", "SIGN", "START_TIME", "END_TIME" };
				// The condition is built by joining the default firm id into the SQL text, with no
				// selection arguments.
				querysql += " JTID=" + ServerAgent.getDefaultFirm() + " ";// 查询条件，按照集团id
				cur = db.query("ZWSMSCONTENT", cols, querysql, null, null, null,
						null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return cur;
		}

		@Override
		protected void onPostExecute(Cursor result) {
			// 页面已销毁时不再刷新列表
			if (adapter == null) {
				// No adapter will take this cursor, so it is closed here.
				if (result != null) {
					result.close();
				}
				super.onPostExecute(result);
				return;
			}
			// The adapter takes ownership of the cursor and closes it when it is next replaced.
			adapter.changeCursor(result);
			adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

	}
}
