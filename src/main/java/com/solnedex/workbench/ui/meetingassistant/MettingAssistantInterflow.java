/*
 * Shows a two-row menu in which each row opens another screen. getDatas builds one map per row,
 * holding the title, the icon resource and the target activity class. SimpleAdapter binds the
 * title and icon keys to the row views, and onItemClick reads the activity class stored for the
 * tapped position and starts it. initViews must run before initDatas, because it looks up the list
 * view that the adapter is set on.
 */
package com.solnedex.workbench.ui.meetingassistant;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solnedex.workbench.R;
import com.solnedex.workbench.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会议交流
 */
public class MettingAssistantInterflow extends BaseActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	/**
	 * Holds the same maps the adapter shows, so the click position indexes the row that was
	 * tapped.
	 */
	ArrayList<Map<String, Object>> lists;
	ArrayList<String> list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_interflow);
		initViews();
		initDatas();

	}

	public void initDatas() {
		lists = getDatas();

		// The keys "title" and "icon" bind in order to the title view and the icon view;
		// "activity" is not bound and is read only on click.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(),
				lists, R.layout.meeting_interflow_item,
				new String[] { "title", "icon" }, new int[] {
						R.id.meeting_interflow_title,
						R.id.meeting_interflow_icon });
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	/**
	 * 获取条目数据
	 */
	public ArrayList<Map<String, Object>> getDatas() {
		// The title, icon and activity arrays are parallel by index, and title.length drives the
		// loop, so all three must have equal length.
		String[] title = new String[] { "会议交流", "会议反馈" };
		int[] icon = new int[] { R.drawable.xy_meeting_7,
				R.drawable.xy_meeting_8 };
		Class<?>[] activity = new Class<?>[] { MettingAssistantWeibo.class,
				MettingAssistantFeedback.class };
		ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < title.length; i++) {
			Map<String, Object> map = new HashMap<>();
			map.put("title", title[i]);
			map.put("icon", icon[i]);
			map.put("activity", activity[i]);
			list.add(map);
		}
		return list;
	}

	public void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.icon_white_back);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.meeting_interflow_list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Map values are typed Object, so the stored class is cast back before building the
		// Intent.
		Intent intent= new Intent(this, (Class<?>) lists.get(position).get("activity"));
		startActivity(intent);

	}

}
